// Small replacement of BaseRecyclerViewAdapterHelper 2.x for this app: an item that names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
