// Small replacement of BaseRecyclerViewAdapterHelper 2.x for this app: a RecyclerView.Adapter that binds each
// item through convert(), with one header row, one footer row, an empty view, and item / child clicks.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();
    private static final int HEADER_VIEW = 0x10000111;
    private static final int FOOTER_VIEW = 0x10000333;
    private static final int EMPTY_VIEW = 0x10000555;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private boolean mUseEmpty = true;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** View type of the data row at this data position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Layout inflated for a data row of this view type. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Keeps the caller's list instance as the backing list. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        addData(mData.size(), data);
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        if (mData.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(position + getHeaderLayoutCount());
        }
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position + getHeaderLayoutCount());
        }
    }

    public int setHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newRowLayout(header.getContext());
        }
        mHeaderLayout.removeAllViews();
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
        return 0;
    }

    public int setFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = newRowLayout(footer.getContext());
        }
        mFooterLayout.removeAllViews();
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
        return 0;
    }

    private static LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Unlike the library's setEmptyView, which also turns the empty view back on, this stub
        // leaves mUseEmpty as it is, so after isUseEmpty(false) the empty view stays hidden.
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void isUseEmpty(boolean isUseEmpty) {
        mUseEmpty = isUseEmpty;
    }

    private boolean isEmptyShown() {
        return mUseEmpty && mData.isEmpty() && mEmptyLayout != null && mEmptyLayout.getChildCount() > 0;
    }

    /** Binds to the RecyclerView and sets this adapter on it. */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        // The library throws when the adapter is bound a second time; this stub has no such check
        // and simply rebinds to the new RecyclerView.
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    /** The child view of the row shown at this layout position, or null when that row is not laid out. */
    public View getViewByPosition(int position, int viewId) {
        if (mRecyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
        return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getView(viewId) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    void onChildClick(BaseViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (mOnItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            mOnItemChildClickListener.onItemChildClick(this, view, position - getHeaderLayoutCount());
        }
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            return EMPTY_VIEW;
        }
        int dataPosition = position - getHeaderLayoutCount();
        if (dataPosition < 0) {
            return HEADER_VIEW;
        }
        return dataPosition < mData.size() ? getDefItemViewType(dataPosition) : FOOTER_VIEW;
    }

    private static boolean isSpecialType(int viewType) {
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == HEADER_VIEW) {
            view = mHeaderLayout;
        } else if (viewType == FOOTER_VIEW) {
            view = mFooterLayout;
        } else if (viewType == EMPTY_VIEW) {
            view = mEmptyLayout;
        } else {
            view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        BaseViewHolder holder = new BaseViewHolder(view);
        if (!isSpecialType(viewType)) {
            holder.adapter = this;
            view.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(this, v, position - getHeaderLayoutCount());
                }
            });
        }
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (!isSpecialType(holder.getItemViewType())) {
            convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    /** Remembers the RecyclerView; in a grid the header, footer and empty rows take the whole width. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isSpecialType(getItemViewType(position)) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
