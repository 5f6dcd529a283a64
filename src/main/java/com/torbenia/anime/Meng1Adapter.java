/*
 * Backs a grid of asset images described by DataNode entries and tracks one selected cell. getView
 * decodes each entry's getLog() asset, scales it and sets it as the cell background, then uses the
 * selection overlay as the foreground image. A tap goes through onClick, which updates pre_pos and
 * currentTip, reports the chosen node or null to the onMyItemClick callback and redraws the grid.
 */
package com.torbenia.anime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torbenia.anime.utils.Utils;
import com.torbenia.anime.xml.DataNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class Meng1Adapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Divisor for the cell image height in getView; setSplit changes it.
	 */
	private int  WSplit=2;
	private onMyItemClick myClick;
	private int W=344,H=240;
	private ArrayList<DataNode> images=new ArrayList<DataNode>();
	
	private int pre_pos=-1;
	private int currentTip=-1;
	public Meng1Adapter(Context c,onMyItemClick mC) {
		mContext = c;
		myClick=mC;
		mInflater = (LayoutInflater) c .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public void setSplit(int Split){
		WSplit=Split;
	}
	public ArrayList<DataNode> getImages() {
		return images;
	}

	/**
	 * Replacing the list also clears the selection and tip, since old positions would point into
	 * the new list.
	 */
	public void setImages(ArrayList<DataNode> images) {
		this.images = images;
		pre_pos=-1;
		currentTip=-1;
		this.notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {

		return images.size();

	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	public void setChildSize(int w,int h){
		W=w;
		H=h;
	}
	
	public int getCurrentTip(){
		return currentTip;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gridview_item1, null);
		}
        ImageView ib=(ImageView)convertView.findViewById(R.id.ImageView1);
        try {
        	           InputStream is = mContext.getAssets().open(images.get(position).getLog());
                       // The target size is W/4 by H/WSplit; with the defaults 344x240 and WSplit
                       // 2, a cell image becomes 86x120.
                       Bitmap bit = Utils.zoomBitmap(BitmapFactory.decodeStream(is),W/4,H/WSplit); 
                       is.close();
                       Drawable drawable = new BitmapDrawable(mContext.getResources(), bit);
                       Utils.setBackground(drawable, ib);
                       
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        // The position is stored as the tag so that the shared onClick can find which entry was
        // tapped.
        ib.setTag(position);
        ib.setOnClickListener(this);
        if(pre_pos==position){
        	ib.setImageResource(R.drawable.gird1item_bg);
        }else{
        	ib.setImageDrawable(null);
        }
        return convertView;
	}
	@Override
	public void onClick(View v) {
		int pos=Integer.parseInt(v.getTag().toString());
		final DataNode data=images.get(pos);
		currentTip=data.getTips();
		// A second tap on the selected cell deselects only when the last entry in the list reports
		// getDelete(); otherwise it reselects the cell and reports the node again.
		if(pre_pos==pos && images.get(getCount()-1).getDelete()){
			pre_pos=-1;
			myClick.onClick(null);
		}else{
			pre_pos=pos;
			myClick.onClick(data);
		}
		notifyDataSetChanged();
	}
}
