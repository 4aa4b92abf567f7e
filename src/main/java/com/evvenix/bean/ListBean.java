/*
 * Subclasses give typed access to one page of items. The self-type S lets addNewData and
 * addOldData merge another page of the same type.
 */
package com.evvenix.bean;

import java.util.List;

/**
 * A page of a list reply. list_size is the page size the server uses: a page shorter than it is
 * the last one.
 */
public abstract class ListBean<E, S extends ListBean> extends BaseBean {
    private int list_size;

    public int getList_size() {
        return list_size;
    }

    public void setList_size(int list_size) {
        this.list_size = list_size;
    }

    /**
     * Item count of this page.
     */
    public abstract int getSize();

    public abstract E getItem(int position);

    public abstract List<E> getItemList();

    public abstract void addNewData(S bean);

    public abstract void addOldData(S bean);
}
