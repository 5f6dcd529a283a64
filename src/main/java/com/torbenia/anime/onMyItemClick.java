/*
 * Selection callback from the grid adapters; null arguments mean the selection was cleared.
 */
package com.torbenia.anime;

import com.torbenia.anime.xml.DataNode;

public interface onMyItemClick{
	public void onClick(float color[],int pos);
	public void onClick(final DataNode data);
}
