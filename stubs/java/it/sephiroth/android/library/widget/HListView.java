// Stand-in for the HListView library's HListView: a horizontal list that shows every view of its
// adapter in one scrollable row, rebuilt when the adapter's data changes. Once an item click
// listener is set, a click on an item view is reported as an item click.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {
    private final LinearLayout mRow;
    private ListAdapter mAdapter;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    private final View.OnClickListener mItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = mRow.indexOfChild(view);
            performItemClick(view, position, mAdapter.getItemId(position));
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(mRow);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillRow();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
        if (listener != null) {
            for (int i = 0; i < mRow.getChildCount(); i++) {
                mRow.getChildAt(i).setOnClickListener(mItemClick);
            }
        }
    }

    private void fillRow() {
        mRow.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Every item view is built at once, with no view to reuse. The library's HListView
            // builds only the visible items and recycles scrapped views.
            View child = mAdapter.getView(i, null, mRow);
            if (getOnItemClickListener() != null) {
                child.setOnClickListener(mItemClick);
            }
            mRow.addView(child);
        }
    }
}
