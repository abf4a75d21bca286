/*
 * Reports the number of item view types and each position's type.
 */
package com.gm88.v2.adapter;

public interface ItemTypeProvider {

    int getTypeCount();

    int getItemType(int position);

}
