package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/*
 * Stand-in for the support library's RecyclerView, which no registry reachable here serves.
 * It holds only what the app calls: it creates and binds one row per item, top to bottom,
 * and redraws them all on each notify.
 */
public class RecyclerView extends LinearLayout {
    private Adapter adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Unlike the support RecyclerView, which needs a LayoutManager and binds rows during layout,
     * this stub creates and binds every row at once.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.view = this;
        redraw();
    }

    @SuppressWarnings("unchecked")
    void redraw() {
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (view != null) {
                view.redraw();
            }
        }

        /**
         * The real one rebinds only that position; this stub rebuilds every row.
         */
        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
