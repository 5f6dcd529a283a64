/*
 * Shows a grid of color swatches, one per drawable id passed in, and marks at most one of them
 * with an overlay bitmap. Taps reach onClick, which toggles the selection and reports the matching
 * ColorList.color entry, or null, to the onMyItemClick callback. setCurrentColorPos sets the
 * marker from outside without any callback.
 */
package com.torbenia.anime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torbenia.anime.utils.ColorList;

@SuppressLint("NewApi")
public class Meng2Adapter extends BaseAdapter implements View.OnClickListener{
	private Context context;
	private onMyItemClick myClick;
	private int W=60;
	private int H=55;
	/**
	 * Drawable ids for the swatches; the length of this array is the item count, and onClick reads
	 * ColorList.color at the same position, so both arrays are indexed alike.
	 */
	private int colorRes[]=new int[0];
	private int pre_pos=-1;
    private Bitmap selectBg=null;
    public Meng2Adapter(Context c, onMyItemClick mC,int Res[]) {
		context = c; 
		myClick=mC;
		colorRes=Res;
		selectBg=BitmapFactory.decodeResource(context.getResources(), R.drawable.gird2item_bg);
	}
    public void setChildSize(int w,int h){
		W=w;
		H=h;
    }
    public int getChildW(){
    	return W;
    }
    public void setCurrentColorPos(int pos){
    	this.pre_pos=pos;
    	this.notifyDataSetChanged();
    }
	@Override
	public int getCount() {
		return colorRes.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
        	convertView=new LinearLayout(context);
        	ImageView ib=new ImageView(context);
        	// A fixed id lets recycled cells find their ImageView again with findViewById.
        	ib.setId(100011);
        	LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        	((LinearLayout)convertView).addView(ib, params);
        	// W and H are read only when a cell is created, so setChildSize affects only cells
        	// built afterwards.
        	convertView.setLayoutParams(new AbsListView.LayoutParams(W, H));
        }
        ImageView ib=(ImageView)convertView.findViewById(100011);
        ib.setBackgroundResource(colorRes[position]);
        ib.setTag(position);
        ib.setOnClickListener(this);
        if(pre_pos==position){
        	ib.setImageBitmap(selectBg);
        }else{
        	ib.setImageDrawable(null);
        }
		return convertView;
	}
	@Override
	public void onClick(View v) {
		int pos=Integer.parseInt(v.getTag().toString());
		 // Tapping a new swatch selects it and sends its color; tapping the selected one clears it
		 // and sends null with the same position.
		 if(pre_pos!=pos){
				myClick.onClick(ColorList.color[pos],pos);
				pre_pos=pos;
		 }else{
				myClick.onClick(null,pos);
				pre_pos=-1;
		 }
		this.notifyDataSetChanged();
		Log.i("wp==", "v2: "+v.getTag().toString());
	}
	
}
