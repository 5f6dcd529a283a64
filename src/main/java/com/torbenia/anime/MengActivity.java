/*
 * Runs the face-dressing screen: a canvas of stacked image layers keyed by integer positions,
 * tabbed menus of item grids read from asset XML, a colour palette, and save, share, reset and
 * saved-photo buttons. Menu taps go through onClick(DataNode) into addSences. addSences loads
 * asset bitmaps into FaceChangView and records each choice in the static ImageInfo list, so
 * saving, reopening and recolouring all read that list. A save writes the list and a JPEG snapshot
 * of the canvas, and reopening a saved entry rebuilds the layers in onActivityResult. Sharing and
 * opening saved photos go through execAdsAction, which may show an interstitial first and launches
 * the queued intent when it closes.
 */
package com.torbenia.anime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.RequestListener;
import com.torbenia.anime.View.Dia_col;
import com.torbenia.anime.View.Dia_save;
import com.torbenia.anime.View.Dia_saveEdit;
import com.torbenia.anime.View.FaceChangView;
import com.torbenia.anime.utils.ColorList;
import com.torbenia.anime.utils.Utils;
import com.torbenia.anime.xml.DataNode;
import com.torbenia.anime.xml.XML;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

@SuppressLint("NewApi") 
public class MengActivity extends Activity implements View.OnClickListener,onMyItemClick {
	/**
	 * Codes for which ad network has an interstitial ready, as adsLoadedIndex returns them;
	 * IS_NULL means none is ready.
	 */
	static final int IS_ADMOB = 1;
	static final int IS_INMOBI = 2;
	static final int IS_MM = 3;
	static final int IS_NULL = 0;
	/**
	 * Nodes of xml/config13.xml. When a saved entry is restored, a stored position-10 file name is
	 * mapped back to the full icon string of the node that contains it.
	 */
	private ArrayList<DataNode> listYjing;
	private GridView gridView1, gridView2,gridViewColor;
	private HorizontalScrollView hs;
	private FaceChangView face;
	private Button reset, btnshare, btnsave,  btnphoto,back;
	private MediaPlayer bgMp3;
	private Meng1Adapter adapter1, adapter2;
	private Meng2Adapter adapterClo1,adapterClo2;
	private ImageView btn1, btn2, btn3, btn4, btn5, btn6;
	/**
	 * True while the canvas holds an entry reopened from the saved-photo screen. The save button
	 * then offers overwrite or save-as-new instead of saving at once, and photoPath is the
	 * overwrite target.
	 */
	private Boolean photoIsEdit = false;
	private String photoPath=null;
	/**
	 * Folder for saved entries: myFace under the external files dir, or under the internal files
	 * dir when no external one is available.
	 */
	private String rootPath;
	/**
	 * Current canvas state, at most one ImageInfo per layer position (addImage updates in place).
	 * It is static, so it outlives the activity instance, and findView rebuilds the canvas from it
	 * when it is not empty.
	 */
	private static ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
	private FrameLayout fLayout;
	private SoundPool soundPool;
	private int soundId;
	/**
	 * True while the palette is shown; the show and hide methods check it so an animation is not
	 * restarted on a palette that is already in that state.
	 */
	private Boolean isShowAnimation = false;
	/**
	 * Layer position edited by the open menu, taken from the tips of the menu's first node; it
	 * stays -1 until a menu is loaded.
	 */
	int posSences = -1;
	/**
	 * Whether the open menu allows colour changes; it decides whether the palette is shown and
	 * whether palette taps are applied.
	 */
	Boolean isEnablEdit = false;
	/**
	 * Set by every layer or colour change and cleared after a new-photo save, so repeated Save
	 * taps without edits write only once.
	 */
	private Boolean isEdited=true;
	private TranslateAnimation mShowAction, mHiddenAction;

	/**
	 * Launch waiting behind an interstitial: the intent, whether it expects a result and with
	 * which request code. execAdsAction fills these and adsComAndContinueAction reads them.
	 */
	private Context mC_Context;
	private Intent mC_Intent;
	private boolean mC_execStartActForResult=false;
	private int mC_requestCode=0;
	
    /**
     * Set to 1 to switch InMobi to debug logging in initImMobG.
     */
    private  int mInmobDebug = 0;  
	
	public int mShowInterstitialAd=1;
	
    private IMInterstitial inMobInterstitial;  
	
	/**
	 * Initialises the InMobi SDK with the shared property id; initInMob runs this before it
	 * creates the interstitial.
	 */
	protected  void initImMobG(){
	    InMobi.initialize (mC_Context, MainActivity.mmMyInMobPorID);      
	    if (mInmobDebug == 1)
	    {
	    	 InMobi.setLogLevel(InMobi.LOG_LEVEL.DEBUG);  
	    }
	}
	
	protected void initImMobInterstitial() 
	{
		inMobInterstitial = new IMInterstitial((Activity) mC_Context, MainActivity.mmMyInMobPorID);  
	}
	
	/**
	 * Attaches the InMobi callbacks, creating the interstitial first if needed. Closing the ad
	 * resumes the queued launch. A failed load falls through to the MM network, which makes InMobi
	 * the middle step of the AdMob, InMobi, MM fallback order.
	 */
	protected  void initInMobAdListener()
	{
		if(inMobInterstitial==null)
		{
			initImMobInterstitial();
		}
		inMobInterstitial.setIMInterstitialListener(new IMInterstitialListener() {  
            @Override  
            public void onShowInterstitialScreen(IMInterstitial inMobInterstitial) {  
            }  
            @Override  
            public void onDismissInterstitialScreen(IMInterstitial inMobInterstitial) {  
            	adsComAndContinueAction();
            }  
            @Override  
            public void onLeaveApplication(IMInterstitial inMobInterstitial) {  
            }  
            @Override  
            public void onInterstitialFailed(IMInterstitial inMobInterstitial , IMErrorCode errorCode) {  
				requestMMAds();
            }  
            @Override  
            public void onInterstitialLoaded(IMInterstitial inMobInterstitial) {  
            }  
            @Override  
            public void onInterstitialInteraction(IMInterstitial inMobInterstitial, Map<String, String> params) {  
            	System.out.println("testInMobi()onInterstitialInteraction");    
            }  
        });  
	}
	
	/**
	 * Called when AdMob fails to load. If the interstitial does not exist yet, it is built
	 * together with its listener so that a later failure still reaches the MM fallback.
	 */
	protected void requestInMobAds() 
	{
		if(inMobInterstitial==null)
		{
			initImMobInterstitial();	
			initInMobAdListener();
		}
		inMobInterstitial.loadInterstitial();  
	}
	
	protected void initInMob()
	{
		initImMobG();	
		initImMobInterstitial();
		initInMobAdListener();
	}
	
	
	private MMInterstitial mmMyInterstitial;
	
	/**
	 * Builds the MM interstitial with its request settings and ad placement id; it has no listener
	 * until initMMAdListener runs.
	 */
	protected void initMMInterstitial() 
	{
		mmMyInterstitial = new MMInterstitial(mC_Context);
		MMRequest req = new MMRequest();
		req.setIncome("65000");
		mmMyInterstitial.setMMRequest(req);
		mmMyInterstitial.setApid(MainActivity.mmMyApid);
	}
	
	/**
	 * Only an overlay close continues the queued launch. requestFailed does nothing, so when MM
	 * also fails no network is ready until adsComAndContinueAction starts a new AdMob load.
	 */
	protected void initMMAdListener()
	{
		if(mmMyInterstitial==null)
		{
			initMMInterstitial();
		}
		mmMyInterstitial.setListener(new RequestListener.RequestListenerImpl() {
			@Override
			public void MMAdOverlayLaunched(MMAd ad) {
			}

			@Override
			public void MMAdOverlayClosed(MMAd ad) {
				adsComAndContinueAction();
			}

			@Override
			public void onSingleTap(MMAd ad) {
			}

			@Override
			public void requestCompleted(MMAd ad) {
			}

			@Override
			public void requestFailed(MMAd ad, MMException exception) {
			}
			
			@Override
			public void MMAdRequestIsCaching(MMAd ad) {
			}
		});
	}
	
	/**
	 * Fetches an MM ad, the last step of the fallback; an interstitial created here gets its
	 * listener straight away.
	 */
	protected void requestMMAds() 
	{
		if(mmMyInterstitial==null)
		{
			initMMInterstitial();
			initMMAdListener();
		}
		mmMyInterstitial.fetch();
	}
	
	protected void initMM() 
	{
		initMMInterstitial();
		initMMAdListener();
	}
	

	private InterstitialAd interstitialAd;
	/**
	 * Creates the AdMob interstitial for the configured unit id without loading it.
	 */
	protected void addAdmobInterstitialAd()
	{
		interstitialAd = new InterstitialAd(mC_Context);
		interstitialAd.setAdUnitId(MainActivity.myAdmobInterstitialid);
	}
	
	/**
	 * Attaches a fresh listener and starts a new AdMob load on each call. It is called from
	 * onCreate and after every queued launch, so an ad is always loading for the next screen
	 * change.
	 */
	protected  void createAdmobInterstitialAd()
    {
		if(interstitialAd==null)
		{
		  addAdmobInterstitialAd();
		}
		
        interstitialAd.setAdListener(new gameAdmobAdLister(mC_Context));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * AdMob callbacks: closing continues the queued launch, a failed load starts the InMobi
     * fallback, and opening stamps the shared last-shown time.
     */
    protected class gameAdmobAdLister extends AdListener
    {
    	private Context mContext;
    	
    	public gameAdmobAdLister(Context context)
    	{
    		mContext = context;
    	}
    	
    	@Override
        public void onAdClosed()
    	{   
    		adsComAndContinueAction();
        }
        
    	@Override
        public void onAdLeftApplication()
    	{  
        } 
    	
    	@Override
        public void onAdFailedToLoad(int errorCode)
    	{    
    		// any load failure falls back to InMobi
    		requestInMobAds();
        } 
    	
    	@Override
        public void onAdLoaded()
    	{    
	    } 

    	@Override
        public void onAdOpened()
    	{    
    		// Records when an ad appeared; showInterstitialAds compares against this time to thin
    		// out ads shown close together.
    		MainActivity.mShowAds=System.currentTimeMillis();
    	}  
    }
 
    /**
     * Checks in fixed priority order AdMob, InMobi, MM, and returns the first ready one. For
     * example, if AdMob is not loaded and InMobi is READY, the result is 2 even when MM also has
     * an ad. All three interstitials must exist; onCreate creates them.
     */
    int adsLoadedIndex()
    {
    	int iRtStatus = IS_NULL;
        if (interstitialAd.isLoaded())
        {    
            iRtStatus = IS_ADMOB;
        }
        else if (inMobInterstitial.getState() == IMInterstitial.State.READY)
        {               
            iRtStatus = IS_INMOBI;
        }
        else if (mmMyInterstitial.isAdAvailable())
        {               
            iRtStatus = IS_MM;
        }
        return iRtStatus;
    }
    
    /**
     * Shows at most one ready interstitial and returns whether it did, so the caller knows whether
     * to continue at once or wait for the close callback.
     */
    boolean showInterstitialAds()
    {
    	int iLoaded = 0;
    	int iRandom=0;
    	boolean bReturn = false;
    	iLoaded = adsLoadedIndex();
    	// Within ten minutes (600000 ms) of the last ad, a random draw in [0, mRandomSum) must fall
    	// below mRandomSon. For example, with 10 and 3 the chance is 3 in 10. Outside that window
    	// iRandom stays 0, so an ad is shown whenever mRandomSon is positive.
    	if(System.currentTimeMillis() - MainActivity.mShowAds<= 1000*60*10)
    	{
    		iRandom = (int)(Math.random()*MainActivity.mRandomSum);
    	}
    	if(iRandom<MainActivity.mRandomSon)
    	{
			// iLoaded holds a single value, so only one of these branches can run; each one resets
			// the last-shown time.
			if (iLoaded == IS_ADMOB)
		    {   
		        interstitialAd.show();
		        bReturn = true;
		        MainActivity.mShowAds=System.currentTimeMillis();
		    }
		    if (iLoaded == IS_INMOBI)
		    {   
		        inMobInterstitial.show();
		        bReturn = true;
		        MainActivity.mShowAds=System.currentTimeMillis();
		    }
		    if (iLoaded == IS_MM)
		    {   
		    	mmMyInterstitial.display();  
		    	bReturn = true;
		    	MainActivity.mShowAds=System.currentTimeMillis();
		    }
    	}
	    return bReturn;
    }
  
    
    /**
     * Runs the launch that was waiting for the ad to close, or that runs at once because no ad was
     * shown, then starts loading the next AdMob ad.
     */
    private void adsComAndContinueAction()
    {
    	if(mC_Intent!=null)
    	{
	    	if(mC_execStartActForResult==false)
	    	{
	    		startActivity(mC_Intent);
	    	}
	    	else
	    	{
	    		startActivityForResult(mC_Intent, mC_requestCode);
	    	}
    	}
    	createAdmobInterstitialAd();
    }
    /**
     * Queues a plain startActivity launch, shows an ad if the gate allows, and otherwise continues
     * immediately.
     */
    public void execAdsAction(Intent intent)
    {
    	mC_Intent = intent;
    	mC_execStartActForResult = false;
    	mC_requestCode = 0;
    	if(showInterstitialAds()==false)
    	{
    		adsComAndContinueAction();
    	}
    }
    
    /**
     * Like the one-argument form, but the launch uses startActivityForResult with the given code;
     * photoBtn passes 1, which onActivityResult handles.
     */
    public void execAdsAction(Intent intent,int requestCode)
    {
    	mC_Intent = intent;
    	mC_execStartActForResult = true;
    	mC_requestCode = requestCode;   
    	if(showInterstitialAds()==false)
    	{
    		adsComAndContinueAction();
    	}
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findView sets the same layout again and builds the whole screen into it.
		setContentView(R.layout.activity_meng);

		if (getExternalFilesDir(null) == null) {
			rootPath = getFilesDir().getPath() + "/myFace";
		} else {
			rootPath = getExternalFilesDir(null).getPath() + "/myFace";
		}
		// A pool of up to four streams with the ding sound loaded once; every tap handler plays
		// soundId.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 2);
		soundId = soundPool.load(this, R.raw.ding, 1);

		// The ad setup methods all build their objects from mC_Context, so it must be assigned
		// before initMM, initInMob and createAdmobInterstitialAd run.
		mC_Context = this;
		initMM();
		
		initInMob();
		
		createAdmobInterstitialAd();
		
		try {
			// If the asset cannot be read, listYjing stays null.
			listYjing = XML.readConfig(getAssets().open("xml/config13.xml"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		findView();
	}

	@Override
	protected void onDestroy() {
		soundPool.release();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// A new looping background player is created on every resume, after the last one is
		// released (a pause alone leaves it playing); onStop stops and releases it.
		if (bgMp3 != null) {
			bgMp3.release();
		}
		bgMp3 = MediaPlayer.create(this, R.raw.gmbg);
		bgMp3.setLooping(true);
		bgMp3.start();
		super.onResume();
	}

	@Override
	protected void onStop() {
		bgMp3.stop();
		bgMp3.release();
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the saved-photo screen opened by photoBtn.
		switch (requestCode) {
		case 1:
			if (data != null) {
				// The canvas and list are reset to the default layers first, and then the loaded
				// list replaces the static list.
				resetBtn(null);
				// The Key extra is the path of the chosen saved entry; photoPath keeps it so a
				// later save can overwrite the same entry.
				String key = data.getExtras().getString("Key");
				try {
					photoIsEdit = true;
					photoPath = key;
					// On a read failure of any of these kinds, the list becomes empty and the
					// canvas goes back to the defaults.
					list = (ArrayList<ImageInfo>) PropertiesConfig.getInstance().read(key);
				} catch (IOException e) {
					e.printStackTrace();	
					list = new ArrayList<ImageInfo>();
					resetBtn(null);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					list = new ArrayList<ImageInfo>();
					resetBtn(null);
				} catch (NullPointerException e) {
					e.printStackTrace();
					list = new ArrayList<ImageInfo>();
					resetBtn(null);
				}

				// Colour of the position-4 entry, applied after the loop through
				// setFuSe2ShouShiColsors; it stays null if the entry is missing.
				float[] fuSe = null;
				for (int i = 0; i < list.size(); i++) {
					ImageInfo inf = list.get(i);
					if (inf.sencePos == 4) {
						if (inf.color != null&&inf.Filename.contains(",")) {
							fuSe = inf.color;
						} else {
							Integer.parseInt(inf.Filename.replace("icon/A/a1", "").toCharArray()[0]+"");
							fuSe = inf.color;
						}
					}else if(inf.sencePos == 10){
						Integer.parseInt(inf.Filename.split(",")[0].replace("icon/A/a3", "").replace(".png", ""));
						// The loop does not stop at a match, so the last config13 node whose icon
						// contains the stored name supplies the replacement.
						for(int j=0;j<listYjing.size();j++){
							DataNode da=listYjing.get(j);
							if(da.getIcon().contains(inf.Filename)){
								inf.Filename=da.getIcon();
							}
						}
					}else if(inf.sencePos==0){
						// The background is stored with its png name and loaded as a jpg;
						// String.replace changes every occurrence of png in the name.
						inf.Filename=inf.Filename.replace("png", "jpg");
					}
					// addSences reloads the layer and rewrites the list entry via addImage, then
					// the stored colour is applied to that layer again.
					addSences(inf.Filename, inf.sencePos);
					face.setColors(inf.color, inf.sencePos);
				}
				
				face.setFuSe2ShouShiColsors(fuSe);
			}
			break;
		}
	}

	/**
	 * Converts dp to pixels, rounding to the nearest value. For example, 3 dp at density 2.0 gives
	 * 6.5, which truncates to 6.
	 */
	private static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Builds every view in code inside the layout's LinearLayout, then restores the canvas from
	 * the static list or falls back to the defaults.
	 */
	private void findView() {
		setContentView(R.layout.activity_meng);
		LinearLayout layoutId = (LinearLayout) findViewById(R.id.LinearLayout01);
		RelativeLayout relativeLayout = new RelativeLayout(this);
		AdaptScreen ads = new AdaptScreen(this);
		fLayout = new FrameLayout(this);
		// Each int array is the view's box handed to AdaptScreen. The canvas box {425,480,0,0} and
		// the right panel box starting at 425 sit next to each other.
		ads.addView(fLayout, new int[] { 425, 480, 0, 0 }, relativeLayout);

		face = new FaceChangView(this);
		fLayout.addView(face);
		// gridViewColor is still null during this restore or reset; the position-10 branch of
		// addSences checks for that.
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				ImageInfo inf = list.get(i);
				addSences(inf.Filename, inf.sencePos);
				face.setColors(inf.color, inf.sencePos);
			}
		} else {
			resetBtn(null);
		}

		ImageView right_bg = new ImageView(this);
		ads.addView(right_bg, new int[] { 375, 480, 425, 0 }, relativeLayout);
		right_bg.setBackgroundResource(R.drawable.right_bg);


		btnshare = new Button(this);
		ads.addView(btnshare, new int[] { 85, 31, 340, 10 }, relativeLayout);
		btnshare.setBackgroundResource(R.drawable.btn_share);
		btnshare.setOnClickListener(this);
		btnshare.setId(201);
		TextView v1 = new TextView(this);
		// A transparent TextView with a larger box laid over the button; its id is the button id
		// plus 2000, and onClick maps both ids to the same action.
		ads.addView(v1, new int[] { 95, 51, 330, 0 }, relativeLayout);
		v1.setOnClickListener(this);
		v1.setId(201 + 2000);
		btnsave = new Button(this);
		ads.addView(btnsave, new int[] { 85, 31, 340, 60 }, relativeLayout);
		btnsave.setBackgroundResource(R.drawable.btn_save);
		btnsave.setOnClickListener(this);
		btnsave.setId(202);

		TextView v2 = new TextView(this);
		ads.addView(v2, new int[] { 95, 51, 330, 50 }, relativeLayout);
		v2.setOnClickListener(this);
		v2.setId(202 + 2000);

		btnphoto = new Button(this);
		ads.addView(btnphoto, new int[] { 85, 31, 340, 110 }, relativeLayout);
		btnphoto.setBackgroundResource(R.drawable.btn_photo);
		btnphoto.setOnClickListener(this);
		btnphoto.setId(204);

		TextView v3 = new TextView(this);
		ads.addView(v3, new int[] { 95, 51, 330, 100 }, relativeLayout);
		v3.setOnClickListener(this);
		v3.setId(204 + 2000);

		reset = new Button(this);
		ads.addView(reset, new int[] { 85, 31, 0, 10 }, relativeLayout);
		reset.setBackgroundResource(R.drawable.btn_reset);
		reset.setOnClickListener(this);
		reset.setId(203);

		TextView v4 = new TextView(this);
		ads.addView(v4, new int[] { 95, 51, 10, 0 }, relativeLayout);
		v4.setOnClickListener(this);
		v4.setId(203 + 2000);

		back = new Button(this);
		ads.addView(back, new int[] { 70, 30, 720, 448 }, relativeLayout);
		back.setBackgroundResource(R.drawable.btn_back);
		back.setOnClickListener(this);
		back.setId(102);
		// Tab ids must stay 301 to 306 in a row, because setBackground finds the tabs as
		// findViewById(i + 301).
		btn1 = new ImageView(this);
		ads.addView(btn1, new int[] { 57, 56, 434, 32 }, relativeLayout);
		btn1.setBackgroundResource(R.drawable.a11);
		btn1.setOnClickListener(this);
		btn1.setId(301);
		btn2 = new ImageView(this);
		ads.addView(btn2, new int[] { 57, 56, 494, 32 }, relativeLayout);
		btn2.setBackgroundResource(R.drawable.a2);
		btn2.setOnClickListener(this);
		btn2.setId(302);
		btn3 = new ImageView(this);
		ads.addView(btn3, new int[] { 57, 56, 554, 32 }, relativeLayout);
		btn3.setBackgroundResource(R.drawable.a3);
		btn3.setOnClickListener(this);
		btn3.setId(303);

		btn4 = new ImageView(this);
		ads.addView(btn4, new int[] { 57, 56, 614, 32 }, relativeLayout);
		btn4.setBackgroundResource(R.drawable.a4);
		btn4.setOnClickListener(this);
		btn4.setId(304);

		btn5 = new ImageView(this);
		ads.addView(btn5, new int[] { 57, 56, 674, 32 }, relativeLayout);
		btn5.setBackgroundResource(R.drawable.a5);

		btn5.setOnClickListener(this);
		btn5.setId(305);

		btn6 = new ImageView(this);
		ads.addView(btn6, new int[] { 57, 56, 734, 32 }, relativeLayout);
		btn6.setBackgroundResource(R.drawable.a6);

		btn6.setOnClickListener(this);
		btn6.setId(306);

		ImageView tab_bg = new ImageView(this);
		ads.addView(tab_bg, new int[] { 377, 38, 423, 0 }, relativeLayout);
		tab_bg.setBackgroundResource(R.drawable.tabbg);

		gridView1 = new GridView(this);
		adapter1 = new Meng1Adapter(this, this);
		adapter1.setChildSize(ads.screenTransformW(344), ads.screenTransformH(238 - dip2px(this, 3)));
		gridView1.setAdapter(adapter1);

		gridView1.setNumColumns(4);
		gridView1.setHorizontalSpacing(1);
		gridView1.setVerticalSpacing(1);
		gridView1.setVerticalScrollBarEnabled(true);
		// Loads the first menu. It must run after back exists, because setAdapter1Data sets back's
		// visibility. hs is still null here, so no palette is shown yet even for an editable menu.
		setAdapter1Data("config1.xml", adapter1);

		gridView1.setOverScrollMode(View.OVER_SCROLL_NEVER);
		ads.addView(gridView1, new int[] { 344, 238, 440, 92 }, relativeLayout);

		gridView1.setSelector(android.R.drawable.btn_radio);

		// Fills the same screen spot as gridView1 with a taller box and starts hidden; tabs 305
		// and 306 switch to it.
		gridView2 = new GridView(this);
		gridView2.setVisibility(View.INVISIBLE);
		adapter2 = new Meng1Adapter(this, this);

		adapter2.setChildSize(ads.screenTransformW(344), ads.screenTransformH(357 - dip2px(this, 6)));
		gridView2.setAdapter(adapter2);

		gridView2.setNumColumns(4);
		adapter2.setSplit(3);
		gridView2.setHorizontalSpacing(1);
		gridView2.setVerticalSpacing(1);

		gridView2.setVerticalScrollBarEnabled(true);

		gridView2.setOverScrollMode(View.OVER_SCROLL_NEVER);
		ads.addView(gridView2, new int[] { 344, 357, 440, 92 }, relativeLayout);
		gridView2.setSelector(android.R.drawable.btn_radio);

		gridViewColor = new GridView(this);
		// Swatch width is a sixth of 325 design units, so about six columns fit in the 330-wide
		// scroll box and the rest scroll sideways.
		int w = ads.screenTransformW(325) / 6;
		gridViewColor.setColumnWidth(w);
		gridViewColor.setHorizontalSpacing(1);
		gridViewColor.setVerticalSpacing(1);
		gridViewColor.setStretchMode(GridView.NO_STRETCH);

		// consecutive drawable resource ids of the colour swatches
		int []colorRes=new int[25];
		for(int i=0;i<colorRes.length;i++)
		{
			colorRes[i]=R.drawable.swatch0+i;
		}
		adapterClo1 = new Meng2Adapter(this, this, colorRes);
		adapterClo1.setChildSize(w, w);
		int count = adapterClo1.getCount();
		// The palette is laid out in two rows: (count + 1) / 2 columns, each w + 1 wide including
		// spacing. For example, 25 swatches give 13 columns and a width of 13 * (w + 1).
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((count + 1) / 2 * (w + 1), LinearLayout.LayoutParams.WRAP_CONTENT);

		gridViewColor.setAdapter(adapterClo1);
		gridViewColor.setLayoutParams(params);
		gridViewColor.setNumColumns((count + 1) / 2);
		
		// consecutive drawable resource ids of the skin colour swatches
		int []colorRes2=new int[8];
		for(int i=0;i<colorRes2.length;i++)
		{
			colorRes2[i]=R.drawable.skin0+i;
		}
		// Eight-swatch palette that mShowAction swaps in when the open menu edits position 4.
		adapterClo2 = new Meng2Adapter(this, this,colorRes2 );
		adapterClo2.setChildSize(w, w);
		

		hs = new HorizontalScrollView(this);

		LinearLayout li = new LinearLayout(this);
		li.setOrientation(LinearLayout.HORIZONTAL);
		li.addView(gridViewColor);
		hs.addView(li);
		li.setHorizontalScrollBarEnabled(false);
		hs.setHorizontalScrollBarEnabled(false);
		ads.addView(hs, new int[] { 330, 110, 447, 336 }, relativeLayout);

		gridViewColor.setSelector(android.R.drawable.btn_radio);
		hs.setVisibility(View.INVISIBLE);

		layoutId.addView(relativeLayout);

		// The palette slides up from 1.4 of its own height below its place and back down, each
		// over 500 ms.
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.4f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(500);

		mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.4f);
		mHiddenAction.setDuration(500);
	}
	
	/**
	 * Switches the palette grid to another adapter and recomputes the two-row width and column
	 * count; for example, eight swatches give four columns.
	 */
	private void setColorAdapter(Meng2Adapter adapterClo){
		int w=adapterClo.getChildW();
		
		gridViewColor.setAdapter(adapterClo);
		gridViewColor.postInvalidate();
		int count = adapterClo.getCount();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((count + 1) / 2 * (w + 1), LinearLayout.LayoutParams.WRAP_CONTENT);		
		gridViewColor.setAdapter(adapterClo);
		gridViewColor.setLayoutParams(params);
		gridViewColor.setNumColumns((count + 1) / 2);
	}

	  /**
	   * Returns the index, in ColorList.colorf for position 4 or in ColorList.color for other
	   * positions, of the colour stored for that position, or -1. Arrays are compared by
	   * reference, so only an array taken from that table matches.
	   */
	  private int  getColorPos(int posSences){
	    	int pos = -1;
	    	float[][] colors;
	    	 if (posSences == 4)
	        {
	            colors = ColorList.colorf;
	        }
	        else
	        {
	            colors = ColorList.color;
	        }
	        
	        float[] color = null;
            for (int i = 0; i < MengActivity.list.size(); i++)
            {
                ImageInfo imgInf = MengActivity.list.get(i);
                                if (imgInf.sencePos == posSences)
                {
                    color = imgInf.color;
                                    
                    break;
                }
            }
            
            for (int  j=0;j<colors.length; j++)
            {
                if (colors[j] == color)
                {
                    pos = j;
                }
            }
	    	return pos;
	    }
	
	/**
	 * Shows the palette. First it swaps to the skin palette for position 4 or to the main palette
	 * for other positions, judged by the grid's current child count. Then it marks the stored
	 * colour as selected, each time. It slides the palette in only when it is hidden.
	 */
	private void mShowAction() {
		if (hs != null) {
			if(posSences==4){
				int childCount=gridViewColor.getChildCount();
				if(childCount!=8){
					setColorAdapter(adapterClo2);
				}
			}else{
				int childCount=gridViewColor.getChildCount();
				if(childCount!=24){
					setColorAdapter(adapterClo1);
				}
			}
			Meng2Adapter colorAdapter = (Meng2Adapter) gridViewColor.getAdapter();
			colorAdapter.setCurrentColorPos(getColorPos(posSences));
			if (!isShowAnimation) {
				isShowAnimation = true;
				hs.startAnimation(mShowAction);
				hs.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Slides the palette out when it is shown; it does nothing if hs does not exist yet or the
	 * palette is already hidden.
	 */
	private void mHiddenAction() {
		if (hs != null && isShowAnimation) {
			isShowAnimation = false;
			hs.startAnimation(mHiddenAction);
			hs.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Goes up one menu level. Only a type-1 first node carries the parent config name in
	 * getPreUrl.
	 */
	public void backBtn(View v) {
		DataNode data = adapter1.getImages().get(0);
		if (data.getType() == 1) {
			String file = data.getPreUrl();
			setAdapter1Data(file, adapter1);
		} else {
			Toast.makeText(getApplication(), "no back", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Clears the list and all canvas layers, then adds the default layer at each position: 0 is
	 * the background and 4 takes two comma-joined files.
	 */
	public void resetBtn(View v) {
		photoIsEdit = false;
		resetImage();
		face.clearSence();
		addSences("icon/F/f2.jpg", 0);
		addSences("icon/A/a11_1.png,icon/A/a11_2.png", 4);
		addSences("icon/A/a35.png", 10);
		addSences("icon/A/a414.png", 7);
		addSences("icon/A/a55.png", 6);
		addSences("icon/B/b11.png", 18);
		addSences("icon/C/c19.png", 11);

		face.invalidate();
	}

	/**
	 * Snapshots the canvas from its drawing cache to a JPEG, frees the cache and opens a share
	 * chooser.
	 */
	public void shareBtn(View v) {
		String path = rootPath + "image.jpg";
		fLayout.setDrawingCacheEnabled(true);
		saveImage(fLayout.getDrawingCache(true), path);
		fLayout.destroyDrawingCache();
		SharePhoto(path, this);
	}

	/**
	 * For a new photo it writes only if something changed since the last save, but it shows the
	 * saved alert either way. A reopened entry gets the overwrite or save-as-new dialog instead.
	 */
	public void saveBtn(View v) {
		if (!photoIsEdit) {
			if (isEdited) {
				String path = rootPath + "/photo" + System.currentTimeMillis() + ".jpg";
				saveBtn(path);
				isEdited=false;
			}
			showSavedAlert();
		} else {
			showSaveEditAlert();
		}
	}
	
	/**
	 * Writes the layer list through PropertiesConfig under the path, writes a canvas snapshot to
	 * that path, then copies the snapshot to the public gallery on a background thread.
	 */
	protected void saveBtn(String path)
	{
		try {
			PropertiesConfig.getInstance().write(path, list);
		} catch (IOException e) {
			e.printStackTrace();
		}
		fLayout.setDrawingCacheEnabled(true);
		Bitmap cache = fLayout.getDrawingCache(true);
		saveImage(cache, path);
		// The gallery copy is written from a copy of its own: the UI thread may rebuild or destroy
		// the cache meanwhile.
		final Bitmap copy = cache.copy(Bitmap.Config.ARGB_8888, false);
		fLayout.destroyDrawingCache();
		new Thread(new Runnable() {
			@Override
			public void run() {
				saveImageToGallery(MengActivity.this, copy);
			}
		}).start();
	}
	
    /**
     * Writes the bitmap as a quality-100 JPEG into the public app folder and registers it with
     * MediaStore and the media scanner. It returns false if opening or writing the file fails.
     */
    protected Boolean saveImageToGallery(Context context, Bitmap bmp)
    {
    	Boolean isSave = true;
        File appDir = InitDir();
        String fileName = "photo" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file))
        {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + file.getPath())));

        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
            isSave = false;
        } catch (IOException e)
        {
            e.printStackTrace();
            isSave = false;
        }
        return isSave;
    }
	
    /**
     * Folder named after the package at the external storage root; mkdir creates only that last
     * level, and its result is not checked.
     */
    private File InitDir()
    {
        File appDir = new File(
                Environment.getExternalStorageDirectory(),
                getApplicationInfo().packageName);
        if (!appDir.exists())
        {
            appDir.mkdir();
        }
        return appDir;
    }
	
	/**
	 * Overwrites spath with a quality-100 JPEG. Any exception, including a null bitmap from the
	 * drawing cache, is caught, and the method returns false.
	 */
	public Boolean saveImage(Bitmap photo, String spath) {
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(spath, false))) {
			photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Shows the save confirmation, which must be dismissed inside the dialog; the ding plays on
	 * dismiss.
	 */
	private void showSavedAlert() {
		final Dia_save sf = new Dia_save(this);

		sf.setCanceledOnTouchOutside(false);
		sf.show();

		sf.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				soundPool.play(soundId, 1, 1, 0, 0, 1);
			}
		});
	}

	
	/**
	 * The dismiss listener is attached before show so the choice is read when the dialog closes;
	 * selections other than 4 and 5 save nothing.
	 */
	private void showSaveEditAlert() {
		final Dia_saveEdit sf = new Dia_saveEdit(this);
		sf.setCanceledOnTouchOutside(false);
		sf.setOnDismissListener(new DialogInterface.OnDismissListener() {			
			@Override
			public void onDismiss(DialogInterface dialog) {
				soundPool.play(soundId, 1, 1, 0, 0, 1);
				int id=sf.getSelectId();
				// 4: overwrite the edited photo, 5: save as a new photo
				switch (id) {
				case 4:
					saveBtn(photoPath);
					break;
				case 5:
					saveBtn(rootPath + "/photo" + System.currentTimeMillis() + ".jpg");
					break;
				}
			}
		});
		sf.show();
	}

	/**
	 * Opens the saved-photo screen only if the save folder has files; listFiles returns null when
	 * the folder is missing, which shows the toast.
	 */
	public void photoBtn(View v) {
		File fileLs = new File(rootPath);
		File[] savedFiles = fileLs.listFiles();
		if (savedFiles != null && savedFiles.length > 0) {
			Intent intent = new Intent(this, PhotoActivity.class);
			execAdsAction(intent,1);
		} else {
			Toast.makeText(this, " No saved", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Wraps an ACTION_SEND of the JPEG file in a chooser titled with the activity title, launched
	 * through the ad flow without a result.
	 */
	public void SharePhoto(String photoUri, Activity activity) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(photoUri)));
		shareIntent.setType("image/jpeg");
		shareIntent = Intent.createChooser(shareIntent, activity.getTitle());
		execAdsAction(shareIntent);
	}

	private void setAdapter1Data(String file, Meng1Adapter adapter) {
		try {
			ArrayList<DataNode> list = XML.readConfig(getAssets().open("xml/" + file));
			adapter.setImages(list);

			// The config must hold at least one node; list.get(0) is not guarded.
			DataNode node = list.get(0);
			posSences = node.getTips();
			isEnablEdit = node.getEdit();
			int type = node.getType();

			// Types 0 and 3 mark a top-level menu, so back is hidden; any other type means a
			// parent exists.
			if (type == 0 || type == 3) {
				back.setVisibility(View.INVISIBLE);
			} else {
				back.setVisibility(View.VISIBLE);
			}
			if (isEnablEdit) {
				mShowAction();
			} else {
				mHiddenAction();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every tap plays the ding first. Tabs 301 to 304 load into gridView1, and tabs 305 and 306
	 * load into gridView2.
	 */
	@Override
	public void onClick(View v) {
		soundPool.play(soundId, 1, 1, 0, 0, 1);
		String file = null;
		switch (v.getId()) {
		case 102:
			backBtn(v);
			break;
		case 201:
		case 2201:
			shareBtn(v);
			break;
		case 202:
		case 2202:
			saveBtn(v);
			break;
		case 203:
		case 2203:
			resetBtn(v);
			break;
		case 204:
		case 2204:
			photoBtn(v);
			break;
		case 301:
			if (gridView1.getVisibility() == View.INVISIBLE) {
				gridView1.setVisibility(View.VISIBLE);
				gridView2.setVisibility(View.INVISIBLE);
			}
			file = "config1.xml";
			setBackground(v.getId());
			setAdapter1Data(file, adapter1);
			break;
		case 302:
			if (gridView1.getVisibility() == View.INVISIBLE) {
				gridView1.setVisibility(View.VISIBLE);
				gridView2.setVisibility(View.INVISIBLE);
			}
			file = "config2.xml";
			setBackground(v.getId());
			setAdapter1Data(file, adapter1);
			break;
		case 303:
			if (gridView1.getVisibility() == View.INVISIBLE) {
				gridView1.setVisibility(View.VISIBLE);
				gridView2.setVisibility(View.INVISIBLE);
			}
			file = "config3.xml";
			setBackground(v.getId());
			setAdapter1Data(file, adapter1);
			break;
		case 304:
			if (gridView1.getVisibility() == View.INVISIBLE) {
				gridView1.setVisibility(View.VISIBLE);
				gridView2.setVisibility(View.INVISIBLE);
			}
			file = "config4.xml";
			setBackground(v.getId());
			setAdapter1Data(file, adapter1);
			break;
		case 305:
			if (gridView1.getVisibility() == View.VISIBLE) {
				gridView1.setVisibility(View.INVISIBLE);
				gridView2.setVisibility(View.VISIBLE);
			}
			file = "config5.xml";
			setBackground(v.getId());
			setAdapter1Data(file, adapter2);
			break;
		case 306:
			if (gridView1.getVisibility() == View.VISIBLE) {
				gridView1.setVisibility(View.INVISIBLE);
				gridView2.setVisibility(View.VISIBLE);
			}
			file = "config6.xml";
			setBackground(v.getId());
			setAdapter1Data(file, adapter2);
			break;
		}
	}

	/**
	 * Gives the tapped tab its second (selected) image and every other tab its first.
	 */
	private void setBackground(int id) {
		final int[][] res = { { R.drawable.a1, R.drawable.a11 }, { R.drawable.a2, R.drawable.a22 }, { R.drawable.a3, R.drawable.a33 },
				{ R.drawable.a4, R.drawable.a44 }, { R.drawable.a5, R.drawable.a55 }, { R.drawable.a6, R.drawable.a66 }, };
		for (int i = 0; i < res.length; i++) {
			ImageView imageView = (ImageView) findViewById(i + 301);
			if (id == i + 301) {
				imageView.setBackgroundResource(res[i][1]);
			} else {
				imageView.setBackgroundResource(res[i][0]);
			}
		}
	}

	/**
	 * Applies a menu choice to the canvas and records the full filename string in the list.
	 * Positions 21 and 10 read a comma list into a main layer and a companion layer (22 and 23).
	 * Position 4 takes a pair of files. Position 0 is the background.
	 */
	private void addSences(String filename, int sencePos) {

		// Number of comma parts: 1 puts the file on 22 only, 2 puts the first on 21 and clears 22,
		// 3 fills 21 and 22 with the first two.
		if (sencePos == 21) {

			del(sencePos);
			int type = filename.split(",").length;

			switch (type) {
			case 1:
				del(sencePos);
				add(filename, 22);
				break;
			case 2:
				add(filename.split(",")[0], sencePos);
				del(22);
				break;
			case 3:
				add(filename.split(",")[0], sencePos);
				add(filename.split(",")[1], 22);
				break;
			}
			addImage(filename, sencePos);
		} else if(sencePos == 10){
			del(sencePos);
			int type = filename.split(",").length;

			switch (type) {
			case 1:
				add(filename, 23);
				del(sencePos);
				if(gridViewColor != null){
					Meng2Adapter colorAdapter = (Meng2Adapter)gridViewColor.getAdapter();
					colorAdapter.setCurrentColorPos(-1);
				}
				break;
			case 2:
				del(23);
				add(filename.split(",")[0], sencePos);
				break;
			case 3:
				add(filename.split(",")[0], 23);
				add(filename.split(",")[1], sencePos);
				if(gridViewColor != null){
					Meng2Adapter colorAdapter = (Meng2Adapter)gridViewColor.getAdapter();
					colorAdapter.setCurrentColorPos(getColorPos(sencePos));
				}
				break;  			
			}
			addImage(filename, sencePos);
		}else if (sencePos == 4) {
			
			addImage(filename, sencePos);
			addImage2FaceView(filename.split(",")[1], 24);
			addImage2FaceView(filename.split(",")[0], sencePos);
		}
		
		else {
			// Position 0 becomes the canvas background drawable instead of a FaceChangView layer.
			addImage(filename, sencePos);
			if(sencePos == 0){
				try {
					InputStream stream = getAssets().open(filename);
					Drawable drawable = new BitmapDrawable(getResources(), stream);
					stream.close();
					Utils.setBackground(drawable, fLayout);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				addImage2FaceView(filename, sencePos);
			}
		}
	}
	
	/**
	 * Decodes an asset into a FaceChangView layer at the position; an unreadable asset only prints
	 * its stack trace.
	 */
	private void addImage2FaceView(String filename,int sencePos){
		try {
			InputStream stream = getAssets().open(filename);
			face.addSence(BitmapFactory.decodeStream(stream), filename, sencePos);
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Same steps as addImage2FaceView.
	 */
	private void add(String filename, int sencePos) {
		try {
			InputStream stream = getAssets().open(filename);
			face.addSence(BitmapFactory.decodeStream(stream), filename, sencePos);
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes only the canvas layer and leaves the list entry; deleteSences removes both.
	 */
	private void del(int sencePos) {
		face.deleteSence(sencePos);
	}

	private void deleteSences(int sencePos) {
		face.deleteSence(sencePos);
		delImage(sencePos);
	}

	/**
	 * Updates the filename of the entry at sencePos in place, or appends a new entry, so each
	 * position holds one entry.
	 */
	private void addImage(String filename, int sencePos) {
		Boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSencePos() == sencePos) {
				list.get(i).setFilename(filename);
				flag = true;
				break;
			}
		}
		if (!flag) {
			list.add(new ImageInfo(sencePos, filename));
		}
	}

	/**
	 * Removes the first entry at the position, if there is one.
	 */
	private void delImage(int sencePos) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSencePos() == sencePos) {
				list.remove(i);
				break;
			}
		}
	}

	/**
	 * Sets the colour only on an existing entry; it does nothing if the position has none.
	 */
	private void setColImage(float[] colors, int sencePos) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSencePos() == sencePos) {
				list.get(i).setColor(colors);
				break;
			}
		}
	}

	private void resetImage() {
		list.clear();
	}

	/**
	 * Null data means a clear cell: the current layer is removed (and 22 along with 21) and the
	 * palette selection is cleared. Type 0 opens the submenu named by getNextUrl. Types 1 and 3
	 * add the item, or delete it together with its companion layer.
	 */
	@Override
	public void onClick(DataNode data) {
		 soundPool.play(soundId, 1, 1, 0, 0, 1);
		if (data == null) {
			deleteSences(posSences);
			
			if(posSences == 21){
				deleteSences(22);
			}
			if(isShowAnimation){
				Meng2Adapter colAdapter = (Meng2Adapter)gridViewColor.getAdapter();
				colAdapter.setCurrentColorPos(-1);
			}
			
		} else if (data.getType() == 0) {
			String file = data.getNextUrl();
			setAdapter1Data(file, adapter1);
		} else if (data.getType() == 1 || data.getType() == 3) {
			isEdited=true;
			if (!data.getDelete()) {
				isEnablEdit = data.getEdit();
				addSences(data.getIcon(), data.getTips());
				
			} else {
				deleteSences(data.getTips());
				if(data.getTips() == 21){
					deleteSences(22);
				}else if(data.getTips() == 10){
					deleteSences(23);
				}
			}
		}else{
			System.out.println("data.getType()!=any");
		}
	}

	/**
	 * Applies only when the current layer exists and editing is allowed. For position 4, a
	 * non-null swatch is replaced by ColorList.colorf[pos] and also sent to the companion layers.
	 * For other positions, swatch 0 opens Dia_col instead of applying a colour.
	 */
	@Override
	public void onClick(float[] colors,int pos) {
		 soundPool.play(soundId, 1, 1, 0, 0, 1);
		if (face.containsSence(posSences) && isEnablEdit) {
			isEdited=true;
			if(posSences==4){
				if (colors != null) {
					colors = ColorList.colorf[pos];
				}
				face.setFuSe2ShouShiColsors(colors);
			}else{
				if(pos==0){
					final Dia_col dia=new Dia_col(this);
					dia.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							soundPool.play(soundId, 1, 1, 0, 0, 1);
						}
					});
					dia.show();
					return;
				}
			}
			face.setColors(colors, posSences);
			setColImage(colors, posSences);
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.Toast_noChangColor), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Applies a colour to the current layer and records it, under the same checks as a palette
	 * tap.
	 */
	public void setColor(float[] colors) {
		if (face.containsSence(posSences) && isEnablEdit) {
			face.setColors(colors, posSences);
			setColImage(colors, posSences);
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.Toast_noChangColor), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns the colour stored for the current position, or null when it has no entry or no
	 * colour.
	 */
	public float[] getColor() {
		float[] colors = null;
		for (int i = 0; i < list.size(); i++) {
			ImageInfo inf = list.get(i);
			if (inf.getSencePos() == posSences) {
				colors = inf.getColor();
				break;
			}
		}
		return colors;
	}
}
