/*
 * Shows one row per String array in a RecyclerView, inflating decision_item and filling it in
 * onBindViewHolder. Slot 0 of each array is the option and slots 1 to 3 are values. The advanced
 * flag, fixed at construction, relabels every row, moves slot 1 to a separate view and hides the
 * average and normal-rank views.
 */
package Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaneren.perdecaPro.R;

import java.util.ArrayList;

public class DecisionAdapter extends RecyclerView.Adapter<DecisionAdapter.DecisionViewHolder> {
    /**
     * Rows in display order, held by reference. Plain rows need at least four elements and
     * advanced rows at least three, or binding throws ArrayIndexOutOfBoundsException.
     */
    ArrayList<String[]> data;

    public DecisionAdapter(ArrayList<String[]> dat) {
        this.data = dat;
    }

    /**
     * Defaults to false, so the single-argument constructor gives the plain four-value layout.
     */
    boolean advanced = false;

    public DecisionAdapter(ArrayList<String[]> dat, boolean advanced) {
        this.data = dat;
        this.advanced = advanced;
    }

    @Override
    public DecisionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.decision_item, parent, false);
        DecisionViewHolder holder = new DecisionViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(DecisionViewHolder holder, int position) {
        String[] dat = data.get(position);
        // The serial is one-based: position 0 shows "1)".
        holder.serial.setText((position + 1) + ")");
        holder.option.setText(dat[0]);
        holder.NormalRank.setText(dat[1]);
        holder.ImportanceRank.setText(dat[2]);
        if(!advanced){
            holder.AverageScore.setText(dat[3]);
        }
        else{
            // Advanced mode reuses the same views: slot 1 goes to advanced_dec instead of
            // NormalRank, slot 2 stays in the importance view now labelled as the score, and slot
            // 3 is never read.
            holder.optionlbl.setText("Factor:");
            holder.NormalLabel.setText("Decision:");
            holder.ImportanceLbl.setText("Score:");
            holder.avs_lbl.setVisibility(View.GONE);
            holder.AverageScore.setVisibility(View.GONE);
            holder.NormalRank.setVisibility(View.GONE);
            holder.advanced_dec.setVisibility(View.VISIBLE);
            holder.advanced_dec.setText(dat[1]);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class DecisionViewHolder extends RecyclerView.ViewHolder {

        TextView option;
        TextView NormalRank;
        TextView ImportanceRank;
        TextView AverageScore;
        TextView serial;
        TextView advanced_dec;
        TextView optionlbl;
        TextView NormalLabel;
        TextView ImportanceLbl;
        TextView avs_lbl;

        /**
         * Looks up every label and value view once, so binding only sets text and visibility.
         */
        public DecisionViewHolder(View itemView) {
            super(itemView);

            option = (TextView) itemView.findViewById(R.id.option_value);
            NormalRank = (TextView) itemView.findViewById(R.id.nm_value);
            ImportanceRank = (TextView) itemView.findViewById(R.id.imr_value);
            AverageScore = (TextView) itemView.findViewById(R.id.avs_value);
            serial = (TextView) itemView.findViewById(R.id.sn);
            advanced_dec = (TextView) itemView.findViewById(R.id.advanced_dec);

            optionlbl = (TextView) itemView.findViewById(R.id.option_lbl);
            NormalLabel = (TextView) itemView.findViewById(R.id.nr_lbl);
            ImportanceLbl = (TextView) itemView.findViewById(R.id.imp_lbl);
            avs_lbl = (TextView) itemView.findViewById(R.id.avs_lbl);
        }
    }
}
