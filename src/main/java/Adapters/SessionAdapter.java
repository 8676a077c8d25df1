/*
 * Shows a numbered list of session names. Tapping a row opens the context menu the hosting Drawer
 * activity registered for it, and removeItem drops a name and redraws the list.
 */
package Adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaneren.perdecaPro.Drawer;
import com.quaneren.perdecaPro.R;

import java.util.ArrayList;

public class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.SessionViewHolder> {
    ArrayList<String> data;

    public SessionAdapter(ArrayList<String> dat) {
        data = dat;
    }

    @Override
    public SessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        SessionViewHolder holder = new SessionViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(SessionViewHolder holder, int position) {
        holder.serial.setText((position + 1) + ") ");
        holder.name.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Removes the first entry equal to item and redraws every row; both outcomes are logged at
     * error level, and a name that is not found changes nothing.
     */
    public void removeItem(String item) {
        if (data.remove(item)) {
            Log.e(getClass().getName(), item + ": Removed");
            notifyDataSetChanged();
        } else {
            Log.e(getClass().getName(), item + ": Not found");

        }
    }

    class SessionViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView serial;

        /**
         * The row's context is cast to Drawer, so this adapter works only inside that activity.
         * Registering the row for a context menu and calling showContextMenu on click lets one tap
         * open Drawer's menu.
         */
        public SessionViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.file_picker_text);
            serial = (TextView) itemView.findViewById(R.id.serial);
            ((Drawer) itemView.getContext()).registerForContextMenu(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.showContextMenu();
                }
            });
        }


    }
}
