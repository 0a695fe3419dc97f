/*
 * Generic RecyclerView adapter that adds an optional header at adapter position 0 and an optional
 * footer after the data rows. Subclasses supply only onCreate and onBind for data rows. Adapter
 * positions are shifted by one whenever a header exists. Example: header, three items and footer
 * give getItemCount 5. The header is at 0, items at 1 to 3 map to data indexes 0 to 2, and the
 * footer is at 4 (size + 1). Grid and staggered-grid managers are told to stretch the header and
 * footer across all columns.
 */
package com.synoro.digitalgymnastic.mvp.activity.venueslist;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * TYPE_HEADER's value 0 is also the header's adapter position; setHeaderView and getItemViewType
   * use it both ways.
   */
  private static final int TYPE_HEADER = 0;
  private static final int TYPE_NORMAL = 1;
  private static final int TYPE_FOOTER = 2;

  private List<T> mDatas = new ArrayList<T>();
  private OnItemClickListener mListener;
  private View mHeaderView;
  private View mFooterView;

  public void setOnItemClickListener(OnItemClickListener pListener) {
    mListener = pListener;
  }

  public void setHeaderView(View pHeaderView) {
    mHeaderView = pHeaderView;
    notifyItemInserted(TYPE_HEADER);
  }

  public View getHeaderView() {
    return mHeaderView;
  }

  public void setFooterView(View pFooterView) {
    mFooterView = pFooterView;
    // The footer's new position is just past the data. With a header and three items, the
    // insertion is announced at 4.
    notifyItemInserted((mHeaderView == null ? mDatas.size() : mDatas.size() + 1));
  }

  public View getFooterView() {
    return mFooterView;
  }

  /**
   * Appends and refreshes the whole list. setDatas replaces the contents instead.
   */
  public void addDatas(List<T> pDatas) {
    mDatas.addAll(pDatas);
    notifyDataSetChanged();
  }

  public void setDatas(List<T> pDatas) {
    mDatas.clear();
    mDatas.addAll(pDatas);
    notifyDataSetChanged();
  }

  public List<T> getDatas() {
    return mDatas;
  }

  public void update(int pLocation, T pData) {
    mDatas.set(pLocation, pData);
    notifyItemChanged(pLocation);
  }

  public void addItem(T pData, int pPosition) {
    mDatas.add(pPosition, pData);
    // pPosition is a data index, so the announced adapter position adds one when a header is
    // shown.
    notifyItemInserted(mHeaderView != null ? pPosition + 1 : pPosition);
  }

  public void removeItem(T pData) {
    // Finds the first element equal to pData; nothing happens if none matches.
    int _position = mDatas.indexOf(pData);
    if (_position != -1) {
      mDatas.remove(_position);
      notifyItemRemoved(mHeaderView != null ? _position + 1 : _position);
    }
  }

  public void clearDatas() {
    // Does not notify the RecyclerView; callers must refresh it themselves.
    mDatas.clear();
  }

  @Override
  public int getItemViewType(int pPosition) {
    int _type = TYPE_NORMAL;
    // With neither header nor footer, every row is a data row, so the position checks are skipped.
    if(mHeaderView == null && mFooterView == null) {
      return _type;
    }
    if (pPosition == TYPE_HEADER && mHeaderView != null) {
      _type = TYPE_HEADER;
    } else if (pPosition == (mHeaderView == null ? mDatas.size() : mDatas.size() + 1) && mFooterView != null) {
      _type = TYPE_FOOTER;
    }
    return _type;
  }

  public abstract RecyclerView.ViewHolder onCreate(ViewGroup pViewGroup, int pViewType);

  public abstract void onBind(RecyclerView.ViewHolder pViewHolder, int pRealPosition, T pData);

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pParent, int pViewType) {
    // Header and footer reuse the single stored View, wrapped in a plain Holder.
    if(mHeaderView != null && pViewType == TYPE_HEADER) {
      return new Holder(mHeaderView);
    }
    if(mFooterView != null && pViewType == TYPE_FOOTER) {
      return new Holder(mFooterView);
    }
    return onCreate(pParent, pViewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder pViewHolder, int pPosition) {
    if (getItemViewType(pPosition) == TYPE_HEADER) {
      return;
    }
    if (getItemViewType(pPosition) == TYPE_FOOTER) {
      return;
    }
    // The data index comes from the holder's layout position minus the header offset. The bounds
    // check keeps a stale position from reading past the list.
    final int _pos = getRealPosition(pViewHolder);
    if(_pos < mDatas.size()) {
      final T _data = mDatas.get(_pos);
      onBind(pViewHolder, _pos, _data);
      if(mListener != null) {
        // The listener is rebound on every bind, so a recycled row reports the item it shows now.
        // _pos and _data are captured at bind time.
        pViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mListener.onItemClick(_pos, _data);
          }
        });
      }
    }
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // The layout manager is read when the adapter is attached; one set later is not configured
    // here.
    final RecyclerView.LayoutManager _manager = recyclerView.getLayoutManager();
    if (_manager instanceof GridLayoutManager) {
      final GridLayoutManager gridManager = ((GridLayoutManager) _manager);
      // In a grid, the header and footer take the full span count, while data rows take one cell.
      gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int pPosition) {
          int _size = 1;
          switch (getItemViewType(pPosition)) {
            case TYPE_HEADER:
              _size = gridManager.getSpanCount();
              break;
            case TYPE_FOOTER:
              _size = gridManager.getSpanCount();
              break;
            case TYPE_NORMAL:
              _size = 1;
              break;
          }
          return _size;
        }
      });
    }
  }

  @Override
  public void onViewAttachedToWindow(RecyclerView.ViewHolder pHolder) {
    super.onViewAttachedToWindow(pHolder);
    ViewGroup.LayoutParams _lp = pHolder.itemView.getLayoutParams();
    // A staggered grid has no span lookup, so full span is set on the item's own layout params.
    // Other rows are reset to false because recycled params may still carry true.
    if (_lp != null && _lp instanceof StaggeredGridLayoutManager.LayoutParams && (mHeaderView != null && pHolder.getLayoutPosition() == 0 || mFooterView != null && pHolder.getLayoutPosition() == (mHeaderView == null ? mDatas.size() : mDatas.size() + 1))) {
      StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) _lp;
      p.setFullSpan(true);
    } else if (_lp != null && _lp instanceof StaggeredGridLayoutManager.LayoutParams) {
      StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) _lp;
      p.setFullSpan(false);
    }
  }

  @Override
  public int getItemCount() {
    // With no header or footer, the count is just the data size, or 0 if the list is null.
    if (mHeaderView == null && mFooterView == null){
      return mDatas == null ? 0 : mDatas.size();
    }
    int _count = 0;
    if (mHeaderView != null){
      _count++;
    }
    if (mFooterView != null){
      _count++;
    }
    if (mDatas != null) {
      _count += mDatas.size();
    }
    return _count;
  }

  public int getRealPosition(RecyclerView.ViewHolder pHolder) {
    final int _position = pHolder.getLayoutPosition();
    // Example: with a header, layout position 3 maps to data index 2.
    return mHeaderView == null ? _position : _position - 1;
  }

  public interface OnItemClickListener<T> {
    void onItemClick(int pPosition, T pData);
  }

  public static class Holder extends RecyclerView.ViewHolder {
    public Holder(View pItemView) {
      super(pItemView);
    }
  }
}
