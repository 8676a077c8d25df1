/*
 * Shows each option with its serial number and an editable integer weight, and writes typed
 * weights back into the shared weights list by row position. Each holder owns its own TextWatcher.
 * onBindViewHolder first points that watcher at the new position and then sets the weight text.
 * Rows with no stored weight show their one-based position as a default.
 */
package Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quaneren.perdecaPro.R;

import java.util.ArrayList;

public class WeightageAdapter extends RecyclerView.Adapter<WeightageAdapter.OptionViewHolder> {
    ArrayList<String> data;
    /**
     * Parallel to data: index i holds the weight for option i. It may be shorter than data until
     * each row has been bound or edited.
     */
    ArrayList<Integer> weights;

    public WeightageAdapter(ArrayList<String> dat, ArrayList<Integer> wei) {
        data = dat;
        weights = wei;
    }

    Context context;

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.weight_list_item, parent, false);
        OptionViewHolder holder = new OptionViewHolder(itemView, new WeightageAdapter.MyCustomEditTextListener());
        return holder;
    }

    @Override
    public void onBindViewHolder(final OptionViewHolder holder, final int position) {
        holder.number.setText((position + 1) + ")");
        holder.value.setText(data.get(position));
        // Must come before the setText calls below, because setting the weight text fires the
        // watcher, which stores the value at the watcher's current position.
        holder.myCustomEditTextListener.updatePosition(position);
        // A stored weight exists only when the list has at least position+1 entries. For example,
        // with two weights stored, the third row (position 2) shows "3".
        if (weights.size() >= (position + 1)) {
            holder.weight.setText(weights.get(position) + "");
        } else {
            holder.weight.setText((position + 1) + "");
        }
    }

    public void SaveWeights() {

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    class OptionViewHolder extends RecyclerView.ViewHolder {
        MyCustomEditTextListener myCustomEditTextListener;
        TextView number;
        TextView value;
        EditText weight;

        public OptionViewHolder(View itemView, MyCustomEditTextListener myCustomEditTextListener) {
            super(itemView);

            number = (TextView) itemView.findViewById(R.id.item_sn);
            value = (TextView) itemView.findViewById(R.id.item_value);
            weight = (EditText) itemView.findViewById(R.id.weight);

            this.myCustomEditTextListener = myCustomEditTextListener;
            weight.addTextChangedListener(myCustomEditTextListener);
        }
    }

    class MyCustomEditTextListener implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Empty text is ignored, so clearing the field keeps the previous weight. Any other
            // text is parsed with Integer.parseInt.
            if (charSequence.toString() != null && !charSequence.toString().isEmpty()) {
                // Overwrites an existing slot, otherwise inserts at position. When rows bind in
                // order, the third row's default "3" is added while the list holds two entries.
                if (!weights.isEmpty() && weights.size() > position) {
                    weights.set(position, Integer.parseInt(charSequence.toString()));
                } else {
                    weights.add(position, Integer.parseInt(charSequence.toString()));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
