/*
 * Lists editable strings, each with a serial number, a delete button and an edit button. Delete
 * removes the string from the shared list, redraws all rows and writes the new count to the status
 * view. Edit hands the row's text view, the isOption flag and the position to Drawer.editor, and
 * SaveEdit then stores the new text and refreshes that one row.
 */
package Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quaneren.perdecaPro.Drawer;
import com.quaneren.perdecaPro.R;

import java.util.ArrayList;

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionViewHolder> {
    ArrayList<String> data;
    TextView status;
    /**
     * Passed to Drawer.editor and exposed by isOption(), so the caller can tell which list this
     * adapter edits.
     */
    boolean isOption;

    public OptionsAdapter(ArrayList<String> dat, boolean isOption, TextView info) {
        data = dat;
        this.isOption = isOption;
        status = info;
    }

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
     * created; the edit toast uses it.
     */
    Context context;

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.optionlist_item, parent, false);
        OptionViewHolder holder = new OptionViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final OptionViewHolder holder, final int position) {
        holder.number.setText((position + 1) + ")");
        holder.value.setText(data.get(position));
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data.remove(position);
                notifyDataSetChanged();
                // The status shows the remaining count, e.g. "2 added" after one of three items is
                // deleted.
                status.setText(data.size() + " added");
            }
        });
        /*
        implementing edit interface
         */
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only one edit runs at a time: while Drawer.editing_opt_flag is true, a toast is
                // shown instead of a second editor.
                if (!Drawer.editing_opt_flag) {
                    Drawer.editor(holder.value, isOption, position);
                } else {
                    Toast.makeText(context, "Finish editing the previous Option", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    public boolean isOption() {
        return isOption;
    }

    /**
     * Replaces the string at position and rebinds only that row; ArrayList.set throws if position
     * is outside the list.
     */
    public void SaveEdit(int position, String newVal) {
        data.set(position, newVal);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {

        ImageButton edit;
        ImageButton delete;
        TextView number;
        TextView value;

        public OptionViewHolder(View itemView) {
            super(itemView);

            number = (TextView) itemView.findViewById(R.id.item_sn);
            value = (TextView) itemView.findViewById(R.id.item_value);
            edit = (ImageButton) itemView.findViewById(R.id.edit);
            delete = (ImageButton) itemView.findViewById(R.id.delete);
        }
    }
}
