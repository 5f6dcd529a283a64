/*
 * Browses the photos saved in the app's myFace folder: a two-column grid of thumbnails beside a
 * large preview of the selected file, with edit, share, delete and back controls. onCreate builds
 * the screen through findView, which loads the sorted file list from iniSourse into a PhotoAdapter
 * and previews the first file. The field pos holds the selected index and is shared by the grid
 * tap handler, the preview and every button action; it is -1 when nothing is selected. Deleting
 * goes through a confirmation dialog whose dismissal triggers delBtn, which rereads the list and
 * moves pos to a valid index.
 */
package com.torbenia.anime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbenia.anime.View.Dia_dele;
import com.torbenia.anime.utils.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

@SuppressLint("NewApi")
public class PhotoActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
    
    /**
     * Holds the large preview; setLeftPhoto sets the selected photo as its background.
     */
    private FrameLayout fLayout;
    private GridView gridView;
    private PhotoAdapter adapter;
    private Button btnedit,btndel,btnshare,btnback;
    private TextView fileNum;
    
    private SoundPool soundPool;
	private int soundId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Up to 4 streams of music, quality 2; soundId is played on every tap.
        soundPool = new SoundPool( 4 , AudioManager.STREAM_MUSIC , 2 );  
        soundId = soundPool.load(this, R.raw.ding, 1);
        setContentView(R.layout.activity_meng);
       
        findView(); 
    }

    @Override
    protected void onDestroy() {
        soundPool.release();
        super.onDestroy();
    }
    
    private void findView(){
    	 setContentView(R.layout.activity_meng);
    	LinearLayout layout =(LinearLayout)this.findViewById(R.id.LinearLayout01);
    	RelativeLayout relativeLayout=new RelativeLayout(PhotoActivity.this);
    	relativeLayout.setBackgroundResource(R.drawable.photo_bg);  	
        
        AdaptScreen ads=new AdaptScreen(PhotoActivity.this);
        
        
        fLayout=new FrameLayout(this);
        ads.addView(fLayout, new int []{425,480,0,0},relativeLayout);  
        
    	// Each action has a button and a blank TextView added next to it. Both use this activity
    	// as click listener, and onClick handles the TextView ids 100-103 the same as the button
    	// ids 200-203.
    	int bX=570;
    	
        btnedit =new Button(this);
        ads.addView(btnedit, new int []{33,33,bX,3},relativeLayout); 
        btnedit.setBackgroundResource(R.drawable.pbtn_edit);
        btnedit.setOnClickListener(this);
        btnedit.setId(200);
        
        TextView ed=new TextView(this);
        ads.addView(ed,new int []{46,50,bX-14,0},relativeLayout);
        ed.setOnClickListener(this);
        ed.setId(100);    
        
        bX=630;
        btnshare =new Button(this);
        ads.addView(btnshare, new int []{33,33,bX,3},relativeLayout); 
        btnshare.setBackgroundResource(R.drawable.pbtn_share);
        btnshare.setOnClickListener(this);
        btnshare.setId(201);
        
        TextView sh=new TextView(this);
        ads.addView(sh, new int []{46,50,bX-14,0},relativeLayout);
        sh.setOnClickListener(this);
        sh.setId(101);    
        
        bX=690;
        btndel =new Button(this);
        ads.addView(btndel, new int []{33,33,bX,3},relativeLayout); 
        btndel.setBackgroundResource(R.drawable.pbtn_del);
        btndel.setOnClickListener(this);
        btndel.setId(202);
        
        TextView dl=new TextView(this);
        ads.addView(dl, new int []{46,50,bX-14,0},relativeLayout);
        dl.setOnClickListener(this);
        dl.setId(102);   
        
        bX=750;
        btnback =new Button(this);
        ads.addView(btnback, new int []{33,33,bX,3},relativeLayout); 
        btnback.setBackgroundResource(R.drawable.pbtn_back);
        btnback.setOnClickListener(this);
        btnback.setId(203);
        
        TextView bk=new TextView(this);
        ads.addView(bk, new int []{46,50,bX-14,0},relativeLayout);
        bk.setOnClickListener(this);
        bk.setId(103);   
        
    	
		fileNum=new TextView(this);
		ads.addView(fileNum, new int []{375,31,425,449},relativeLayout);
		fileNum.setGravity(Gravity.CENTER);
		
        int Spacing=6;
    	gridView = new GridView(this);
    	// iniSourse must run here, after fileNum and all the buttons exist, because it sets the
    	// file count text and the buttons' visibility.
    	adapter=new PhotoAdapter(this,iniSourse());  
    	adapter.setChildSize(ads.screenTransformW(164), ads.screenTransformH(190)-Spacing);
		gridView.setAdapter(adapter);
		gridView.setNumColumns(2);
		gridView.setHorizontalSpacing(Spacing);
		gridView.setVerticalSpacing(Spacing);
		gridView.setVerticalScrollBarEnabled(true);
		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		ads.addView(gridView, new int []{340,380,443,50},relativeLayout);
		gridView .setOnItemClickListener(this);
		
		layout.addView(relativeLayout);  
		
		// The first photo is selected and previewed; an empty folder leaves pos at -1.
		if(adapter.getCount()>0){
			pos=0;
			setLeftPhoto(pos);
		}
    }

    /**
     * Edit, share and delete are hidden when there are no photos; back stays visible.
     */
    public void setBtnShow(Boolean flag){
    	btndel.setVisibility(flag?View.VISIBLE:View.INVISIBLE);
    	btnshare.setVisibility(flag?View.VISIBLE:View.INVISIBLE);
    	btnedit.setVisibility(flag?View.VISIBLE:View.INVISIBLE);
    }
    /**
     * Returns the selected file path to the caller under the key Key with result code 1, then
     * closes; does nothing while pos is -1.
     */
    public void editBtn(){
 	    if(pos>-1){
	    	Bundle bundle = new Bundle();
	    	bundle.putString("Key", (String)adapter.getItem(pos));
	    	Intent intent = new Intent();
	    	intent.putExtras(bundle);
	    	setResult(1, intent);
	    	this.finish();
 	    }
    }
    /**
     * Sends the selected file as image/jpeg through the system chooser, titled with this
     * activity's title, but only if the file exists.
     */
    public void shareBtn(){
		File file=new File((String)adapter.getItem(pos));
    	if(file.exists()){ 
	    	Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);  
	    	shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(file));
	    	shareIntent.setType("image/jpeg");  
	    	startActivity(Intent.createChooser(shareIntent, PhotoActivity.this.getTitle()));  
    	}  
    }
    /**
     * After deleting, the list is reread. pos is kept if it is still in range, otherwise moved to
     * the last photo, otherwise set to -1 with the preview cleared; for example, deleting the
     * third of three photos at pos 2 leaves two and moves pos to 1.
     */
    public void delBtn(){
		File file=new File((String)adapter.getItem(pos));
        if(file.exists()){
        	file.delete();
       	    adapter.setPaths(iniSourse());
       	    if(adapter.getCount()>pos){
       	    	setLeftPhoto(pos);
       	    } else if(adapter.getCount()>0){
    			pos=adapter.getCount()-1;
    			setLeftPhoto(pos);
    		}else{
    			pos=-1;
    			fLayout.setBackgroundDrawable(null);
    		}
        }
    }
    public void backBtn(){
    	PhotoActivity.this.finish();
    }
    
    /**
     * Lists the myFace folder under external app storage, falling back to internal storage when no
     * external directory is available, and returns the full paths sorted for display. It also
     * updates the count label and the button visibility, so the views from findView must already
     * exist.
     */
    public  String[] iniSourse(){
    	String rootPath="";
    	if(this.getExternalFilesDir(null)==null)
    		rootPath=getFilesDir().getPath()+"/myFace";
    	else
    		rootPath=getExternalFilesDir(null).getPath()+"/myFace";
		  
    	File fD=new File(rootPath);
    	File[] filens=fD.listFiles();
    	String[] paths=new String[filens.length];
    	for(int i=0;i<filens.length;i++){
    		paths[i]=filens[i].getPath();
    	}
    	
    	fileNum.setText(""+paths.length);
    	// Order by the digits in each path, largest first
    	Arrays.sort(paths, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				// Keys keep only the digits and sign characters of the whole path. With a root
				// path that has no digits, 12.png gives 12 and 9.png gives 9, so 12.png sorts
				// first.
				Double itl=Double.parseDouble(lhs.replaceAll("[^-+\\d]", ""));
				Double itr=Double.parseDouble(rhs.replaceAll("[^-+\\d]", ""));
				return (int) (itr-itl);
			}
		});
    	setBtnShow(paths.length>0?true:false);
    	return paths;
    }
	/**
	 * Decodes the full file at the given index and shows it as the preview background.
	 */
	private void setLeftPhoto(int position){
        Drawable drawable=
        		new BitmapDrawable(
        				getResources(),
        				BitmapFactory.decodeFile((String)adapter.getItem(position)));
        Utils.setBackground(drawable, fLayout);
	}
	/**
	 * Selected index used by the preview and all button actions; -1 means none.
	 */
	private int pos=-1;
	/**
	 * A grid tap plays the click sound, previews the photo and moves the adapter's selection
	 * overlay onto the tapped view.
	 */
	@Override
	public void onItemClick(
			AdapterView<?> parent, final View view, final int position, long id) {
		soundPool.play( soundId, 1, 1, 0, 0, 1);
		pos=position;
		setLeftPhoto(pos);
		adapter.setSelect(position,view);
	}

	@Override
	public void onClick(View v) {
		soundPool.play( soundId, 1, 1, 0, 0, 1);
		switch(v.getId()){
		case 200:
			editBtn();
			break;
		case 100:
			editBtn();
		   break;
		case 101:
			shareBtn();
			break;
		case 201:
			shareBtn();
			break;
			
		// With no selection, pos is -1 and getItem returns text that is not an existing file, so
		// the toast is shown instead of the dialog.
		case 102:
			 File file=new File((String)adapter.getItem(pos));
        	 if(file.exists()){
 				showDeleteAlert((String)adapter.getItem(pos));
        	 }else{
        		Toast.makeText(this, "file not exist or not select", Toast.LENGTH_SHORT).show();
        	 }
		    break;
		case 202:
			 File file2=new File((String)adapter.getItem(pos));
        	 if(file2.exists()){
 				showDeleteAlert((String)adapter.getItem(pos));
        	 }else{
        		Toast.makeText(this, "file not exist or not select", Toast.LENGTH_SHORT).show();
        	 }
			break;
			
		case 103:
			backBtn();
			break;
		case 203:
			backBtn();
			break;
		
		}
		Log.i("wp==", "View ID: "+v.getId());
	}
	/**
	 * Shows the photo in the confirmation dialog. Only a dialog closed with selection id 4 deletes
	 * the file; any other outcome just plays the sound.
	 */
	private void showDeleteAlert(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		final Dia_dele dia = new Dia_dele(PhotoActivity.this,bitmap);
		dia.setCanceledOnTouchOutside(false);
		dia .setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface arg0) {
				soundPool.play( soundId, 1, 1, 0, 0, 1);
				int id=dia.getSelectId();
				switch(id){
				case 4:
					delBtn();
					break;
				default:
					break;
				}
			}
		});
		dia.show();
	}
}
