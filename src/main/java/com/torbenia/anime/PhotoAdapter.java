/*
 * Supplies thumbnail cells for a list of photo paths and draws a selection overlay on one of them.
 * getView decodes each path at width W as the cell background and records in viewPos the cell that
 * shows the selected position. setSelect uses viewPos to clear that cell's overlay and mark the
 * tapped one without redrawing the grid. setPaths swaps the list and keeps the selection in range.
 */
package com.torbenia.anime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torbenia.anime.utils.Utils;

public class PhotoAdapter extends BaseAdapter{
	private Context context;
	private String pathRes[];
    private int W=165;
    private int H=185;
    private int pre_pos=-1;
    private View viewPos;
    private Bitmap bitmapSelect;

    public PhotoAdapter(Context c,String ps[]) {
		context = c;   
		pathRes=ps; 
		bitmapSelect=BitmapFactory.decodeResource(context.getResources(), R.drawable.photo_itemselect);
		// The first photo starts selected, matching the caller previewing index 0.
		if(pathRes.length>0)
			pre_pos=0;
	}
	public void setChildSize(int w,int h){
		W=w;
		H=h;
    }

	public void setSelect(int pos,View view){
		// Clears the overlay on the previously selected view before marking the new one; getView
		// keeps viewPos on the view that last showed the selected position.
		if(pre_pos>-1 && viewPos!=null){
			((ImageView)viewPos).setImageDrawable(null); 
		}
		((ImageView)view).setImageBitmap(bitmapSelect); 
		
		pre_pos=pos;
		viewPos=view;
	}

    
	@Override
	public int getCount() {
		return pathRes.length;
	}
	public void setPaths(String paths[]){
		pathRes=paths;
		// Clamps the selection to the new last index; for example, three paths with pre_pos 2
		// replaced by two paths gives pre_pos 1, and an empty list gives -1.
		if(pre_pos>=pathRes.length){
			pre_pos=pathRes.length-1;
		}
		this.notifyDataSetInvalidated();
	}
	@Override
	public Object getItem(int position) {
		String res=null;
		try{
			res=pathRes[position];
		}catch(Exception ex){
			res=ex.toString();
		}
		return res;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView ib;
        if(convertView==null){
	        ib=new ImageView(context);
	        ib.setLayoutParams(new AbsListView.LayoutParams(W,H));
	        ib.setScaleType(ImageView.ScaleType.FIT_XY);
	        ib.setPadding(1, 1, 1, 1);
	        if(viewPos==null){
	        	viewPos=ib;
	        }
        }else{
        	ib=(ImageView)convertView;
        }
    	   Bitmap bit =Utils.decodeFile(pathRes[position], W);
    	   Drawable drawable = new BitmapDrawable(context.getResources(), bit);
    	   Utils.setBackground(drawable, ib);
        if(pre_pos==position){
        	ib.setImageBitmap(bitmapSelect);
        	viewPos=ib;
        }else{
        	ib.setImageDrawable(null);
        }
		return ib;
	}
	
}
