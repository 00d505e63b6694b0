/*
 * Runs the main screen of a shopping-list app. onCreate reads the single option row of LITE_OPTION
 * (skin, sound, new-install flag, two launch counters), updates it, and may show a welcome, a
 * rating or an announcement dialog. It then picks one of two layouts, fonts and sound sets, and
 * loads suggestions and list items into static fields. Last, it builds a ViewPager whose three
 * tabs are pairs of normal and "Active" views. Settings are saved to the database and applied by
 * relaunching the activity, so every skin or sound change passes through onCreate again.
 */
package liston.shopping;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Most state is static, so cargarsugerencias and cargarlistview can fill it from a Context alone;
 * the instance fields hold the views of whichever skin layout was set.
 */
public class Liston extends FragmentActivity 
{
	
    /**
     * The activity itself as a Context, used to build dialogs and the database helper in onCreate.
     */
    Context clase =this;
	/**
	 * 1 selects layout inicio with the wood sounds and font, 2 selects inicio_magnets with the
	 * magnets ones; the dialogs check the second radio button for any value other than 1.
	 */
	static int skin;
	
	/**
	 * 1 means sound on; the settings dialog stores 2 when its checkbox is cleared.
	 */
	static int sound;
	
	/**
	 * Read from column new: 1 shows the welcome dialog and 2 replaces the launcher shortcut; both
	 * paths store 3 so neither runs again.
	 */
	static int Inew;
	
	/**
	 * Launch counter read before this start's increment; it is frozen once it equals 9999, and a
	 * read value above 75 opens the rating dialog.
	 */
	static int count;

	/**
	 * Second launch counter; a read value above 3 opens dialog_new_liston, and either of that
	 * dialog's buttons stores 9999.
	 */
	static int count2;
	
	protected static String mylist ; 

	/**
	 * Font loaded from assets for the current skin and applied to all six tab labels.
	 */
	static Typeface tf;
	
	//Publicidad
	static AdView adView ;
	
	/**
	 * Looked up and given a transparent background in onCreate; nothing here loads content into
	 * it.
	 */
	static WebView banner2;
	
	private ImageButton btnmenu;
	
	/**
	 * Each tab has a normal and an Active icon and label; cargatabs shows exactly one view of each
	 * pair.
	 */
	private ImageButton icoList ;
	private ImageButton icoListActive ;
	private ImageButton icoStock ;
	private ImageButton icoStockActive ;
	private ImageButton icoShare ;
	private ImageButton icoShareActive ;
	
	private TextView tvList ;
	private TextView tvListActive ;
	private TextView tvStock ;
	private TextView tvStockActive ;
	private TextView tvShare ;
	private TextView tvShareActive ;
	
	
	/**
	 * The sound players exist only when sound is 1 and are released at the start of the next
	 * onCreate.
	 */
	static MediaPlayer mpItemcrossed;

	static MediaPlayer mpItemadded;

	static MediaPlayer mpItemdeleted;
	
	static MediaPlayer mpItemToStock;
	
	static boolean recordardelete;
	
	/**
	 * The two halves of the text built by cargarlistview, split on the "<...>" marker.
	 */
	static String [] listas; 
	
	/**
	 * Rows of items whose type is not 3, each made of result columns 1, 0 and 2 joined by "-,-",
	 * padded to at least 8 rows.
	 */
	static String [] item1;
	
	/**
	 * Rows of type 3 items, each made of result columns 1 and 0 joined by "-,-", padded to at
	 * least 8 rows.
	 */
	static String [] item2;
	
	/**
	 * Copies of item1 rows, cleared and refilled on each load so reloading never duplicates
	 * entries.
	 */
	static ArrayList<String> Listaitem11 = new ArrayList<String>() ; 
	
	static ArrayList<String> Listaitem12 = new ArrayList<String>() ; 
	
	/**
	 * Suggestion names for the current idioma, cleared and refilled by cargarsugerencias.
	 */
	static ArrayList<String> Listasugerencias = new ArrayList<String>() ; 
	
    private ViewPager _mViewPager;
    private ViewPagerAdapter _adapter;
    /**
     * Index of the selected page, 0 to 2, set by the page listener or setTab2 and read by
     * cargatabs.
     */
    protected int pageviewnum;
    
	/**
	 * Language id from a string resource, placed unquoted into the suggestions query.
	 */
	static String idioma;
	
	static String jv_backup_si;
	
	static String jv_backup_error;
	
	static String jv_listvacia;
	
	static String jv_pantryvacia;
	
	static String jv_exit_toast;
	
	static String share_subject;
	
	static String share_title;
	
	static String share_text_cab;
	
	static String share_text_pie;
	
	static String share_text_url;
	
	static String share_text_url_upgrate;
	
	static String share_text_url_upgrate2;
	
	/**
	 * Kept so a second back press can cancel the exit hint before leaving.
	 */
	private Toast toast;
	
	/**
	 * Milliseconds of the last hint; starting at 0 makes the first press always show the hint.
	 */
	private long lastBackPressTime = 0;
	
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.menu, menu);
	        return true;
	    }

	    /**
	     * The settings item opens the same dialog as btnmenu; the others close the activity, open
	     * the upgrade address or share a text.
	     */
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle item selection
	        switch (item.getItemId()) {
	        
	        case R.id.menuajustes:
	        	
						// The translucent theme without a title bar lets the dialog layout draw
						// over the screen.
						final Dialog dialog1 = new Dialog( clase,android.R.style.Theme_Translucent_NoTitleBar );
						dialog1.setContentView(R.layout.dialog_ajustes);
						dialog1.show(); 
						
						final Button btnguardar = (Button) dialog1.findViewById(R.id.btnguardarajustes);
						final Button btntraerbd = (Button) dialog1.findViewById(R.id.btn_traerbd);
						
						final RadioButton rbtnskin1 = (RadioButton) dialog1.findViewById(R.id.radio0);
						final RadioButton rbtnskin2 = (RadioButton) dialog1.findViewById(R.id.radio1);
						
						
						final CheckBox cbsound = (CheckBox) dialog1.findViewById(R.id.cbsound);
	
				
						if (skin == 1) {
							rbtnskin1.setChecked(true);
							rbtnskin2.setChecked(false);
						}
						else{
							rbtnskin2.setChecked(true);
							rbtnskin1.setChecked(false);
						}
						
						if (sound == 1) {
							cbsound.setChecked(true);
							
						}
						else{
							cbsound.setChecked(false);
							
						}

				
						btntraerbd.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								exportar();
							}
						});
						
						// sound2 is a field of this listener, assigned on every click before it is
						// written.
						btnguardar.setOnClickListener( new View.OnClickListener() 
				 		{
							private int sound2;

							public void onClick( View arg0 ) 
				 			{
								DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());



								if (cbsound.isChecked() == true) {
									sound2 = 1;
								}
								else{
									sound2 = 2;
								}

								// Skin is written only when the checked radio differs from the
								// current skin, so an unchanged choice writes nothing.
								if (rbtnskin1.isChecked() == true && skin != 1) {	


									SQLiteDatabase db = databaseHelper.getWritableDatabase();
									db.execSQL("UPDATE LITE_OPTION SET skin=1 WHERE ID=1");
									db.close();

								}


								if (rbtnskin2.isChecked() == true && skin != 2) {	


									SQLiteDatabase db = databaseHelper.getWritableDatabase();
									db.execSQL("UPDATE LITE_OPTION SET skin=2  WHERE ID=1");

									db.close();

								}
								
								
								// Sound is written on every save, even when unchanged.
								SQLiteDatabase db = databaseHelper.getWritableDatabase();
								db.execSQL("UPDATE LITE_OPTION SET sound="+sound2+" WHERE ID=1");
								db.close();
								
								// Relaunching makes the new onCreate reread LITE_OPTION and apply
								// the saved skin and sound; the dialog is dismissed afterwards.
								finish();
							    startActivity(getIntent()); 
								
								dialog1.dismiss();

				 			}

				 		});
	        
	            return true;
	        
	            
	        case R.id.menuSalir:
	        	//Cerrar la App
	        	this.finish();
	            return true;
	            
	            
	            
	        case R.id.menuUpgrate:
	        	 //mirar la app   :) 
	        	  Intent i = new Intent(Intent.ACTION_VIEW);
	              i.setData(Uri.parse(share_text_url_upgrate));
	              startActivity(i);
	              
	            return true;
	            
	            
	            
	        case R.id.menuShareapp:
	        	 
	        	// The shared body is share_text_pie, a newline, then share_text_url; the chooser
	        	// is titled share_title.
	        	Intent sharingIntent = new Intent(Intent.ACTION_SEND);  
            	sharingIntent.setType("text/plain");    
            	sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, share_subject);   
            	sharingIntent.putExtra(Intent.EXTRA_TITLE, share_title);
            	sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, share_text_pie +"\n"+share_text_url);   
            	startActivity(Intent.createChooser(sharingIntent, share_title));  
	            return true;
	            
	            
	            		
	            		        	
	        default:
	            return super.onOptionsItemSelected(item);
	        }
	    }
    
	    /**
	     * Copies the database file alcarro.db byte for byte into Liston_DB/Liston_basic.backup on
	     * external storage, replacing any earlier backup, then reports success or failure in a
	     * toast.
	     */
	    private void exportar() {
	    	
			boolean error = false;
			try {
				

				FileInputStream myInput = new FileInputStream(getDatabasePath("alcarro.db")); //Specifying input file
				 
				// the directory where the database should be stored
				File directory = new File(Environment.getExternalStorageDirectory(),"Liston_DB");
				
				// The result of mkdirs is not checked; if the folder is still missing, opening the
				// output throws FileNotFoundException and the error toast is shown.
				if(!directory.exists())
					directory.mkdirs(); // creating the directory
				
			FileOutputStream myOutput = new FileOutputStream(directory.getPath() + "/"+"Liston_basic.backup"); // already created the directory at the start
				
				// read returns -1 at end of file, which stops the loop; a 2500-byte file is copied
				// in chunks of 1024, 1024 and 452 bytes.
				byte[] buffer = new byte[1024];
				int length;
				 
				// transfering bytes from input file to output file
				while ((length = myInput.read(buffer)) > 0) { 
				    myOutput.write(buffer, 0, length);
				}
				 
				myOutput.flush();
				myOutput.close();
				myInput.close();
			} catch (FileNotFoundException e) {
				error = true;
				e.printStackTrace();
			} catch (IOException e) {
				error = true;
				e.printStackTrace();
			}
			
			 
			if(!error) {
			
				Toast.makeText(this, jv_backup_si, Toast.LENGTH_LONG).show();
				
			} else {
				Toast.makeText(this, jv_backup_error, Toast.LENGTH_LONG).show(); 
				
			}
		}
    
	
	/**
	 * Order matters: strings and options are loaded first, then the dialogs, then the skin views,
	 * then the data and the pager, and only then can listeners use the tab views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	
		recordardelete = true;
		
		// Strings are copied into static fields so that static code such as cargarlistview can use
		// them without a Context.
		jv_exit_toast = this.getString(R.string.jv_exit_toast);

		idioma = this.getString(R.string.jv_idioma);
		
		jv_backup_si = this.getString(R.string.jv_backup_si);
		jv_backup_error = this.getString(R.string.jv_backup_error);
		jv_listvacia = this.getString(R.string.jv_listvacia);
		jv_pantryvacia = this.getString(R.string.jv_pantryvacia);
		
		
		share_subject = this.getString(R.string.share_subject);
		
		share_title = this.getString(R.string.share_title);
		
		share_text_cab = this.getString(R.string.share_text_cab);
		
		share_text_pie = this.getString(R.string.share_text_pie);
		
		share_text_url = this.getString(R.string.share_text_url);
		
		share_text_url_upgrate = this.getString(R.string.share_text_url_upgrate);
		
		share_text_url_upgrate2 = this.getString(R.string.share_text_url_upgrate2);
		
		
		final DatabaseHelper databaseHelper = new DatabaseHelper(clase);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// Only the first row is read; if the table is empty, the static fields keep the values
		// they already had.
		Cursor optionsql = db.rawQuery("SELECT skin,sound,new,count,count2 from LITE_OPTION", null);
		if (optionsql.moveToNext())
		{
			skin = optionsql.getInt(0);
			sound = optionsql.getInt(1);
			Inew = optionsql.getInt(2);
			count = optionsql.getInt(3);
			count2 = optionsql.getInt(4);
		}
		optionsql.close();
		
		// The local Inew is set to 3 so this same start does not also show the welcome dialog.
		if (Inew == 2) {

			db.execSQL("UPDATE LITE_OPTION SET new=3 WHERE ID=1");
			delShortcut();
			Inew = 3;
		}

		// These updates have no WHERE clause, so they change every row; a counter at 9999 stays
		// there.
		if (count != 9999) {
			db.execSQL("UPDATE LITE_OPTION SET count=count+1");
		}
		if(count2 != 9999){
			db.execSQL("UPDATE LITE_OPTION SET count2=count2+1");
		}
		
		db.close();

		// Pauses the main thread for 250 ms before any dialog or layout is built.
		SystemClock.sleep(250);
		// The welcome dialog saves the chosen skin, replaces the shortcut, stores new=3 and
		// relaunches the activity.
		if (Inew == 1) {

			final Dialog dialog1 = new Dialog( clase,android.R.style.Theme_Translucent_NoTitleBar );
			dialog1.setContentView(R.layout.dialog_welcome);
			dialog1.show();
			
			
			final Button btnWelcomeFinish = (Button) dialog1.findViewById(R.id.btnWelcomeFinish);
			
			final RadioButton rbtnskin1 = (RadioButton) dialog1.findViewById(R.id.radio0);
			final RadioButton rbtnskin2 = (RadioButton) dialog1.findViewById(R.id.radio1);

			if (skin == 1) {
				rbtnskin1.setChecked(true);
				rbtnskin2.setChecked(false);
			}
			else{
				rbtnskin2.setChecked(true);
				rbtnskin1.setChecked(false);
			}

			
			btnWelcomeFinish.setOnClickListener( new View.OnClickListener() 
	 		{
	 			public void onClick( View arg0 ) 
	 			{
	 				
	 				
	 				
	 				DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());


					if (rbtnskin1.isChecked() == true && skin != 1) {	


						SQLiteDatabase db = databaseHelper.getWritableDatabase();
						db.execSQL("UPDATE LITE_OPTION SET skin=1 WHERE ID=1");
						db.close();

					}


					if (rbtnskin2.isChecked() == true && skin != 2) {	


						SQLiteDatabase db = databaseHelper.getWritableDatabase();
						db.execSQL("UPDATE LITE_OPTION SET skin=2  WHERE ID=1");

						db.close();

					}

					
					delShortcut();
	 				
					SQLiteDatabase db = databaseHelper.getWritableDatabase();
					db.execSQL("UPDATE LITE_OPTION SET new=3 WHERE ID=1");
					db.close();
					
					finish();
				    startActivity(getIntent()); 
					
					dialog1.dismiss();

	 				
	 			}

	 		});
			

		}
		
		// A counter stored as 3 becomes 4 during this start, so the dialog appears on the next
		// start, which reads 4.
		if (count2 > 3 && count2 != 9999) {
			
			

			final Dialog dialog1 = new Dialog( clase,android.R.style.Theme_Translucent_NoTitleBar );
			dialog1.setContentView(R.layout.dialog_new_liston);
			dialog1.show();

			Button btn_valorar =(Button)dialog1.findViewById(R.id.btn_valorar);
			Button btn_ahora =(Button)dialog1.findViewById(R.id.btn_no);

				btn_valorar.setOnClickListener(new View.OnClickListener() 
				{

					@Override
					public void onClick(View v)
					{
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(share_text_url_upgrate2));
						startActivity(i);
						
						DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
						SQLiteDatabase db = databaseHelper.getWritableDatabase();
						// Storing 9999 stops both the increments and this dialog for good.
						db.execSQL("UPDATE LITE_OPTION SET count2=9999");
						db.close();
						dialog1.dismiss();
					}
				});

				btn_ahora.setOnClickListener(new View.OnClickListener() 
				{

					@Override
					public void onClick(View v)
					{
						DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
						SQLiteDatabase db = databaseHelper.getWritableDatabase();
						db.execSQL("UPDATE LITE_OPTION SET count2=9999");
						db.close();
						
						dialog1.dismiss();
					}
				});
			
		}
		
		// Players made by an earlier start are released before this start makes its own.
		for (MediaPlayer player : new MediaPlayer[] {mpItemadded, mpItemcrossed, mpItemdeleted, mpItemToStock}) {
			if (player != null) player.release();
		}

		// Both skin branches assign the same tab fields; the typeface and listener code below
		// relies on one of them having run.
		if (skin == 1) {
			setContentView(R.layout.inicio);
			
			// The added and crossed sounds are created only when sound is 1. With sound off these
			// players are not made, so callers must check sound before playing.
			if (sound == 1) {
				mpItemadded = MediaPlayer.create(this, R.raw.wood_itemadded);
				mpItemcrossed = MediaPlayer.create(this, R.raw.wood_itemcrossed);

			}

			tf = Typeface.createFromAsset(getAssets(),
					"fuentes/PeaxHandwritinglight.ttf");

			

			icoList = (ImageButton)findViewById(R.id.icoEnLinea);
			icoListActive = (ImageButton)findViewById(R.id.icoEnLineaActive);
			
		
			icoStock = (ImageButton)findViewById(R.id.icoFinalizadas);
			icoStockActive = (ImageButton)findViewById(R.id.icoFinalizadasActive);
			
		
			icoShare = (ImageButton)findViewById(R.id.icoInfoGrupo);
			icoShareActive = (ImageButton)findViewById(R.id.icoInfoGrupoActive);
			
			tvList = (TextView)findViewById(R.id.tvMilista);
			tvListActive = (TextView)findViewById(R.id.tvMilistaActive);
			
			tvStock = (TextView)findViewById(R.id.tvMidespensa);
			tvStockActive = (TextView)findViewById(R.id.tvMidespensaActive);
			
			tvShare = (TextView)findViewById(R.id.tvCompartir);
			tvShareActive = (TextView)findViewById(R.id.tvCompartirActive);


		}

		if (skin == 2) {
			setContentView(R.layout.inicio_magnets);

			if (sound == 1) {
				mpItemadded = MediaPlayer.create(this, R.raw.magnets_itemadded);
				mpItemcrossed = MediaPlayer.create(this, R.raw.magnets_itemcrossed);
	        }

			tf = Typeface.createFromAsset(getAssets(), "fuentes/Swagger.ttf");
	     
			
			icoList = (ImageButton) findViewById(R.id.icoMagnetsEnLinea);
			icoListActive = (ImageButton) findViewById(R.id.icoMagnetsEnLineaActive);
			
			icoStock = (ImageButton) findViewById(R.id.icoMagnetsFinalizadas);
			icoStockActive = (ImageButton) findViewById(R.id.icoMagnetsFinalizadasActive);
			
			icoShare = (ImageButton) findViewById(R.id.icoMagnetsInfoGrupo);
			icoShareActive = (ImageButton) findViewById(R.id.icoMagnetsInfoGrupoActive);
			
			tvList = (TextView) findViewById(R.id.tvMagnetsMilista);
			tvListActive = (TextView) findViewById(R.id.tvMagnetsMilistaActive);
			
			tvStock = (TextView) findViewById(R.id.tvMagnetsMidespensa);
			tvStockActive = (TextView) findViewById(R.id.tvMagnetsMidespensaActive);
			
			tvShare = (TextView) findViewById(R.id.tvMagnetsCompartir);
			tvShareActive = (TextView) findViewById(R.id.tvMagnetsCompartirActive);

			

		}

		// List Item removed Sound Effect
		if (sound == 1) {
			
			mpItemdeleted = MediaPlayer.create(this, R.raw.itemdeleted);
			mpItemToStock = MediaPlayer.create(this, R.raw.itemtostock);
	
		}
			
		// The same view id is looked up in both skin layouts.
		banner2 = (WebView) findViewById(R.id.webviewpublif);
		banner2.setBackgroundColor(Color.TRANSPARENT);
		
		//Carga lista de sugerencias
		cargarsugerencias(this);

		// Item data is loaded before the pager is built.
		cargarlistview(this);
		
		// setTab needs the pager created by setUpView, and because the listener is attached
		// afterwards, cargatabs does not run for this first page.
		setUpView(0);
		
		setTab();

		// Declining stores 0, so the 77th start after that reads 76 and shows the dialog again;
		// rating stores 9999 and ends it.
		if (count > 75 && count != 9999) {
			

			final Dialog dialog1 = new Dialog( clase,android.R.style.Theme_Translucent_NoTitleBar );
			dialog1.setContentView(R.layout.dialog_valorar);
			dialog1.show();

			Button btn_valorar =(Button)dialog1.findViewById(R.id.btn_valorar);
			Button btn_ahora =(Button)dialog1.findViewById(R.id.btn_no);

				btn_valorar.setOnClickListener(new View.OnClickListener() 
				{

					@Override
					public void onClick(View v)
					{
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(share_text_url));
						startActivity(i);
						
						DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
						SQLiteDatabase db = databaseHelper.getWritableDatabase();
						db.execSQL("UPDATE LITE_OPTION SET count=9999");
						db.close();
						dialog1.dismiss();
					}
				});

				btn_ahora.setOnClickListener(new View.OnClickListener() 
				{

					@Override
					public void onClick(View v)
					{
						DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
						SQLiteDatabase db = databaseHelper.getWritableDatabase();
						db.execSQL("UPDATE LITE_OPTION SET count=0");
						db.close();
						
						dialog1.dismiss();
					}
				});

			

		}
		
		tvList.setTypeface(tf);
		tvStock.setTypeface(tf);
		tvShare.setTypeface(tf);

		tvListActive.setTypeface(tf);
		tvStockActive.setTypeface(tf);
		tvShareActive.setTypeface(tf);
		
		btnmenu = (ImageButton)findViewById(R.id.btnMenu);


		//Listener de los botones

		tvList.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (pageviewnum != 0) {
					setUpView(0);
					setTab2(0);
				}
			}
		});

		icoList.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (pageviewnum != 0) {
				setUpView(0);
				setTab2(0);
				}
			}
		});

		tvStock.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				setUpView(1);
				setTab2(1);
			}
		});

		icoStock.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				setUpView(1);
				setTab2(1);
			}
		});

		tvShare.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				setUpView(2);
				setTab2(2);
			}
		});

		icoShare.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				setUpView(2);
				setTab2(2);
			}
		});

		// Opens the same settings dialog, with the same save and export behaviour, as the settings
		// menu item.
		btnmenu.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				
				final Dialog dialog1 = new Dialog( clase,android.R.style.Theme_Translucent_NoTitleBar );
				dialog1.setContentView(R.layout.dialog_ajustes);
				dialog1.show(); 
				
				final Button btnguardar = (Button) dialog1.findViewById(R.id.btnguardarajustes);
				final Button btntraerbd = (Button) dialog1.findViewById(R.id.btn_traerbd);
				
				final RadioButton rbtnskin1 = (RadioButton) dialog1.findViewById(R.id.radio0);
				final RadioButton rbtnskin2 = (RadioButton) dialog1.findViewById(R.id.radio1);
				
				
				final CheckBox cbsound = (CheckBox) dialog1.findViewById(R.id.cbsound);

		
				if (skin == 1) {
					rbtnskin1.setChecked(true);
					rbtnskin2.setChecked(false);
				}
				else{
					rbtnskin2.setChecked(true);
					rbtnskin1.setChecked(false);
				}
				
				if (sound == 1) {
					cbsound.setChecked(true);
					
				}
				else{
					cbsound.setChecked(false);
					
				}

		
				btntraerbd.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						exportar();
					}
				});
				
				btnguardar.setOnClickListener( new View.OnClickListener() 
				 {
					private int sound2;

					public void onClick( View arg0 ) 
				 	{
						DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());



						if (cbsound.isChecked() == true) {
							sound2 = 1;
						}
						else{
							sound2 = 2;
						}

						if (rbtnskin1.isChecked() == true && skin != 1) {	


							SQLiteDatabase db = databaseHelper.getWritableDatabase();
							db.execSQL("UPDATE LITE_OPTION SET skin=1 WHERE ID=1");
							db.close();

						}


						if (rbtnskin2.isChecked() == true && skin != 2) {	


							SQLiteDatabase db = databaseHelper.getWritableDatabase();
							db.execSQL("UPDATE LITE_OPTION SET skin=2  WHERE ID=1");

							db.close();

						}
						
						
						SQLiteDatabase db = databaseHelper.getWritableDatabase();
						db.execSQL("UPDATE LITE_OPTION SET sound="+sound2+" WHERE ID=1");
						db.close();
						
						finish();
					    startActivity(getIntent()); 
						
						dialog1.dismiss();

				 	}

				});
						
				
			}
		});

		

	}
	
	/**
	 * Clears the suggestion list before refilling it, so repeated calls do not duplicate names;
	 * idioma must already be set, as onCreate does before calling.
	 */
	public static void cargarsugerencias(Context clase){
		DatabaseHelper databaseHelper = new DatabaseHelper(clase);
		SQLiteDatabase db = databaseHelper.getWritableDatabase(); 

		Cursor sqlsug = db.rawQuery("SELECT NAME FROM LITE_SUG_PRODUCT_TRA WHERE ID_IDIOM="+idioma,null);
		
		Listasugerencias.clear();
		while (sqlsug.moveToNext()) {
			
			Listasugerencias.add(sqlsug.getString(0));

		}
		sqlsug.close();
		
		db.close(); 
	}
	
		/**
		 * Broadcasts removal of the app-named shortcut that targets liston.shopping.Alcarro, then
		 * asks for a new one for this activity.
		 */
		public void delShortcut() { 
	    //Borramos el shortcut actual
	    Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT"); 

	    //Nombre del shortcut
	    shortcut.putExtra( Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name)); 
	                
	    //Intent referenciando con el paquete
	    String appClass = "liston.shopping.Alcarro"; 
	    ComponentName comp = new ComponentName(getPackageName(), appClass); 

	    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).setComponent(comp)); 
	    //Enviamos conseo del sistema para borrar el shortcut según los parmetros creados 
	    sendBroadcast(shortcut); 
	    crearAccesoDirectoEnEscritorio();

	} 
	
	/**
	 * The component name "." plus the local class name is resolved against the package; the
	 * "duplicate" extra set to false asks the launcher not to add a second copy.
	 */
	public void crearAccesoDirectoEnEscritorio() { 
        //Creamos el Intent con la accin para crear el shortcut 
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT"); 

        //Nombre del shortcut a aparecer 
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name)); 
        //No permitir duplicidad 
        shortcut.putExtra("duplicate", false); 
        //Necesario para el icono del shortcut 
        ComponentName comp = new ComponentName(this.getPackageName(), "." + getLocalClassName()); 
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).setComponent(comp)); 
        //Objeto ShortcutIconResource que contendr el path del recurso del icono a usar 
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher); 
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes); 

        //Enviamos conseo del sistema para la creacin del shortcut 
        sendBroadcast(shortcut);   
	}    
	
	/**
	 * Swings from -5 to +5 degrees about the view's centre; one run plus 3 reversed repeats of 80
	 * ms each takes 320 ms and ends at -5, then the view returns to rest because no fill is set.
	 */
	private Animation createFastRotateAnimation() {
 		RotateAnimation rotateAnimation = new RotateAnimation(-5,+5,
 		        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
 		        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
 		rotateAnimation.setRepeatMode(Animation.REVERSE);
 		rotateAnimation.setRepeatCount(3);
 		rotateAnimation.setDuration(80);
 		rotateAnimation.setInterpolator( new AccelerateDecelerateInterpolator()); 
 		return rotateAnimation;
 		}
	
	/**
	 * Start and end scales are both 1.1, so the label jumps to 110% about the pixel point (60, 20)
	 * and stays there because fill-after is on.
	 */
	private Animation createScaleAnimation() {
    	ScaleAnimation scal = new ScaleAnimation(1.1f, 1.1f, 1.1f, 1.1f, 60, 20);
    	scal.setDuration(100);
    	scal.setFillAfter(true);
    	scal.setFillEnabled(true);
    	return scal;
    }
	
	  
/**
 * For page 0, 1 or 2, shows and animates that tab's Active icon and label, clears the other
 * animations and shows the other tabs' normal views; any other value changes nothing.
 */
public void cargatabs(){
	
	Animation rotateAnimation = createFastRotateAnimation();
	
	Animation scaleAnimation = createScaleAnimation();
	
	if (pageviewnum == 0) {
		
		

		icoListActive.startAnimation(rotateAnimation);
		icoStockActive.clearAnimation();
		icoShareActive.clearAnimation();
		
		tvListActive.startAnimation(scaleAnimation);
		tvStockActive.clearAnimation();
		tvShareActive.clearAnimation();
		
		
		
		icoList.setVisibility(View.INVISIBLE);
		icoListActive.setVisibility(View.VISIBLE);
		
		icoStock.setVisibility(View.VISIBLE);
		icoStockActive.setVisibility(View.INVISIBLE);
		icoShare.setVisibility(View.VISIBLE);
		icoShareActive.setVisibility(View.INVISIBLE);
		
		tvList.setVisibility(View.INVISIBLE);
		tvListActive.setVisibility(View.VISIBLE);

		
		tvStock.setVisibility(View.VISIBLE);
		tvStockActive.setVisibility(View.INVISIBLE);
		tvShare.setVisibility(View.VISIBLE);
		tvShareActive.setVisibility(View.INVISIBLE);

	}
	
	if (pageviewnum == 1) {
		

		icoListActive.clearAnimation();
		icoStockActive.startAnimation(rotateAnimation);
		icoShareActive.clearAnimation();
		
		tvListActive.clearAnimation();
		tvStockActive.startAnimation(scaleAnimation);
		tvShareActive.clearAnimation();
		
		
		
		icoList.setVisibility(View.VISIBLE);
		icoListActive.setVisibility(View.INVISIBLE);
		
		
		icoStock.setVisibility(View.INVISIBLE);
		icoStockActive.setVisibility(View.VISIBLE);
		
		icoShare.setVisibility(View.VISIBLE);
		icoShareActive.setVisibility(View.INVISIBLE);
		
		tvList.setVisibility(View.VISIBLE);
		tvListActive.setVisibility(View.INVISIBLE);
		
		tvStock.setVisibility(View.INVISIBLE);
		tvStockActive.setVisibility(View.VISIBLE);
		
		tvShare.setVisibility(View.VISIBLE);
		tvShareActive.setVisibility(View.INVISIBLE);



	}
	
	if (pageviewnum == 2) {
		

		icoListActive.clearAnimation();
		icoStockActive.clearAnimation();
		icoShareActive.startAnimation(rotateAnimation);
		
		tvListActive.clearAnimation();
		tvStockActive.clearAnimation();
		tvShareActive.startAnimation(scaleAnimation);
		
		
		
		
		
		icoList.setVisibility(View.VISIBLE);
		icoListActive.setVisibility(View.INVISIBLE);
		
		icoStock.setVisibility(View.VISIBLE);
		icoStockActive.setVisibility(View.INVISIBLE);
		
		icoShare.setVisibility(View.INVISIBLE);
		icoShareActive.setVisibility(View.VISIBLE);
		
		tvList.setVisibility(View.VISIBLE);
		tvListActive.setVisibility(View.INVISIBLE);
		
		tvStock.setVisibility(View.VISIBLE);
		tvStockActive.setVisibility(View.INVISIBLE);
		
		tvShare.setVisibility(View.INVISIBLE);
		tvShareActive.setVisibility(View.VISIBLE);


	}
	
	
}
	
	/**
	 * Builds one text of all rows with "<br>" between rows and "<...>" between the two groups,
	 * then splits it into item1 and item2; item text containing either marker would split in the
	 * wrong place.
	 */
	static void cargarlistview(Context clase) {

		item1 = null;
		item2 = null;
		int i = 0;
		int pasos = 0;
		String resultado = "";	
		DatabaseHelper databaseHelper = new DatabaseHelper(clase);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

	
		
		Cursor itemsql = db.rawQuery("SELECT * from Lite_ITEM WHERE type!=3 ORDER BY type,item", null);
		// The break makes this loop run at most once, as an if: an empty result adds one
		// placeholder row with jv_listvacia and counts it as a row.
		while (itemsql.getCount()==0) {
			resultado += jv_listvacia+"-,-0-,-0"+"<br>";
			pasos += 1;
			break;
		}
		
		while (itemsql.moveToNext())
		{
			pasos = pasos + 1;
			if (itemsql.getInt(2) == 1)
			{
				resultado += itemsql.getString(1) + "-,-";
				resultado += itemsql.getString(0)+ "-,-" + itemsql.getString(2) +"<br>";
			}
			else
			{
				resultado += itemsql.getString(1)+ "-,-";
				resultado += itemsql.getString(0)+ "-,-" + itemsql.getString(2) +"<br>";
			}
		}
		
		// Pads to 8 rows: 3 items give 5 blank rows, while 10 items give none.
		for(i=8;i>pasos;i--)
		{
			resultado += "-,-0-,-0"+"<br>";
		}
		
		itemsql.close();
		
		pasos = 0;
		resultado += "<...>";

		Cursor itemsql2 = db.rawQuery("SELECT * from Lite_ITEM WHERE type=3 ORDER BY  item", null);
		
		while (itemsql2.getCount()==0) {
			resultado += jv_pantryvacia+"-,-0"+"<br>";
			pasos += 1;
			break;
		}
		
		while (itemsql2.moveToNext())
		{
		 
		     // campo 0: identificador del item, campo 1: nombre del item
		     resultado += itemsql2.getString(1)+ "-,-";
		     // Column 0 is read here as an int, unlike the first group, which reads it as a
		     // string.
		     resultado += itemsql2.getInt(0)+ "<br>";
		     pasos += 1;
		   
		}
		
		 
		itemsql2.close();
	
		for(i=8;i>pasos;i--)
		{
			// Blank rows of the second group begin with a space, unlike those of the first group.
			resultado += " -,-0"+"<br>";
		}
		
		// split drops the trailing empty string after the last "<br>", so 3 items give an item1 of
		// length 8.
		listas = resultado.split("<...>");
		
		item1 = listas[0].split("<br>");
		
		item2 = listas[1].split("<br>");
		
		// Fresh arrays sized to the row counts replace any earlier ones, with ints starting at 0
		// and strings at null.
		ListaItem.itemid = new int[item1.length];
		ListaItem.itemtipo = new int[item1.length];
		ListaItem.itemname = new String[item1.length];

		Listaitem11.clear();
		for( i = 0; i < item1.length; i++ ) 
		{
			Listaitem11.add(item1[i]);
		}
		
		System.out.println("Cargado cargalistview");
		
		ListaItem2.itemname2 = new String[item2.length];
		ListaItem2.itemid2 = new int[item2.length];

		Listaitem12.clear();
		for ( i = 0; i < item2.length; i++ ) 
		{
			Listaitem12.add(item2[i]);
		}
		
		
		databaseHelper.close();
	}
    

    /**
     * Each call builds a new adapter, so the pages are recreated; an offscreen limit of 2 keeps up
     * to two pages alive on each side of the current one.
     */
    private void setUpView(int i) {

        // wire up a few things
    	_mViewPager = (ViewPager) findViewById(R.id.viewPager);
    	_mViewPager.setOffscreenPageLimit(2);
    	_mViewPager.setHorizontalFadingEdgeEnabled(true);
    	
        _adapter = new ViewPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        _mViewPager.setAdapter(_adapter);
        _mViewPager.setCurrentItem (i);


    }  


    /**
     * Only page selection matters: a swipe updates pageviewnum and then redraws the tabs.
     */
    private void setTab() {
        
        //listener for page changes

    	_mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
                // nothing happens here
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // nothing happens here
            }

            public void onPageSelected(int arg0) {

                pageviewnum = arg0;
                cargatabs();  //cargamos animación y otras cosas
            }
        });
    }
    
    private void setTab2(int arg0) {

      	 pageviewnum = arg0;
      	 cargatabs();
         
     }
    
	
	
	/**
	 * Two presses within 1500 ms exit: a press at 10000 shows the hint, one at 11000 exits, and
	 * one at 12000 would show the hint again.
	 */
	@Override
	public void onBackPressed() {
		 if (this.lastBackPressTime < System.currentTimeMillis() - 1500) {
			 toast = Toast.makeText(this, jv_exit_toast, Toast.LENGTH_SHORT);
	            toast.show();
	            this.lastBackPressTime = System.currentTimeMillis();
	        } else {
	            if (toast != null) {
	                toast.cancel();
	            }
	            super.onBackPressed();
	        }
	}

}
