/*
 * Shows the shopping list as a ListView fragment and keeps the LITE_ITEM table in step with what
 * the user does to it. Each row's type is changed in place: 1 is on the list, 2 is crossed off and
 * 3 is moved to the pantry. Each change is followed by Liston.cargarlistview and
 * notifyDataSetChanged, so the rows are rebuilt from the database. When a change affects
 * ListaItem2's list, that list gets a new adapter over Liston.Listaitem12. The adapter needs
 * onCreateView to run first, since that sets the static buttons and strings it uses.
 */
package liston.shopping;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ListaItem extends Fragment{
	private static Context clasemi;
	private boolean create;
    static Button btnadditem;
    private static Button btnToStockAll;
	static ListView listaitem1;
    /**
     * Filled per row by getView from the split row string; click handlers index them by position,
     * so they must hold at least getCount() entries.
     */
    public static String [] itemname;
    public static int [] itemid;
    public  static int [] itemtipo;
    /**
     * Localised toast texts, set in onCreateView and read by the static adapter's handlers.
     */
    static String jv_add,jv_exist,jv_movepan,jv_moveall,jv_modifieditem;
    private ViewGroup root;
static String product2 [];
  static  StringUtils allproducts;
  /**
   * Keeps the given context in the static clasemi field and returns a new fragment.
   */
  static public Fragment newInstance(Context context) {
      ListaItem f = new ListaItem();
      clasemi = context;
      return f;
  }
	
  @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // These strings are loaded here because the adapter's toasts read them after the view
      // exists.
      jv_add = getString(R.string.jv_itemadd);
      jv_exist = getString(R.string.jv_exist);
      jv_movepan = getString(R.string.jv_movepantry);
      jv_moveall = getString(R.string.jv_moveall);
      jv_modifieditem = getString(R.string.jv_modifieditem);
		// Liston.skin picks between two layouts; the code below looks up the same view ids in
		// either one.
		if (Liston.skin == 1) {
		      root  = (ViewGroup) inflater.inflate(R.layout.listaitemxml, null);
		}
		if (Liston.skin == 2) {
		      root  = (ViewGroup) inflater.inflate(R.layout.listaitemxml_magnets, null);
		}

		btnadditem = (Button) root.findViewById(R.id.btnAddItem);
        btnToStockAll= (Button) root.findViewById(R.id.btnToStockAll);
        listaitem1 = (ListView) root.findViewById(R.id.listView1);
        // The adapter must be built after both buttons are found, because its constructor sets
        // their click listeners.
        listaitem1.setAdapter(new miAdapter(getActivity(),Liston.Listaitem11));
        btnadditem.setTypeface(Liston.tf);
        btnToStockAll.setTypeface(Liston.tf);
		  
	return root;
  
  }

	 /**
	  * Creates a fresh banner for the current skin on each resume, adds it to Liston.banner2 and
	  * requests an ad; onPause undoes this.
	  */
	 @Override
	 public void onResume() {      
	     super.onResume();

		// Create the banner for the current skin and load a request.
		if (Liston.skin == 1) {
			Liston.adView = new AdView(getActivity(), AdSize.BANNER, "YOUR_AD_UNIT_ID_CLASSIC");
		}
		if (Liston.skin == 2) {
			Liston.adView = new AdView(getActivity(), AdSize.BANNER, "YOUR_AD_UNIT_ID_MAGNETS");
		}
		// Paired with the removeView in onPause, so banner2 holds at most one banner across resume
		// and pause cycles.
		Liston.banner2.addView(Liston.adView);
		Liston.adView.loadAd(new AdRequest());
	 }
	 
	 /**
	  * Removes the banner from its container and destroys it; the null check covers a pause with
	  * no banner yet created.
	  */
	 @Override
	 public void onPause() {
	     super.onPause();
	     if (Liston.adView != null) {
	         Liston.adView.removeAllViews();
	         Liston.banner2.removeView(Liston.adView);
	         Liston.adView.destroy();
	     }
	 }

	 

	 
	/**
	 * Renders rows from strings in the form name-,-id-,-type and handles add, cross-off, edit and
	 * move-to-pantry actions.
	 */
	static class miAdapter extends BaseAdapter {
	    private LayoutInflater mInflater;
	    private String[] campos;
	    private ArrayList<String> datas;
	    Context clasemi;

	    public miAdapter(Context context, ArrayList<String> listaitem11) {
	    	mInflater = LayoutInflater.from(context);
	    	this.datas=listaitem11;
	    	this.clasemi = context;
            // Listeners are attached to the fragment's static buttons here, so every new adapter
            // replaces the previous handlers.
            btnadditem.setOnClickListener(new View.OnClickListener() {
    		    @Override
    		    public void onClick(View arg0) {
    		    		crearitem();
    		    }
    		    }); 
            
            // Opens a skin-dependent dialog that moves items to the pantry in bulk, with the
            // choice set by two radio buttons.
            btnToStockAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    final Dialog dialog1 = new Dialog(clasemi, android.R.style.Theme_Translucent_NoTitleBar);
            		if (Liston.skin == 1) {
                        dialog1.setContentView(R.layout.dialog_clear);
            		}
            		if (Liston.skin == 2) {
                        dialog1.setContentView(R.layout.dialog_clear_magnets);
            		}

                    dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    dialog1.show();
                    
                    final RadioButton rbtnclean0 = (RadioButton) dialog1.findViewById(R.id.radio1);
                    final RadioButton rbtnclean1 = (RadioButton) dialog1.findViewById(R.id.radio0);
                    Button btnClear = (Button) dialog1.findViewById(R.id.btnClear);
    			    
                    btnClear.setOnClickListener(new View.OnClickListener() {
    		        @Override
    		        public void onClick(View v) {
    		        	if(Liston.sound ==1){Liston.mpItemToStock.start();}
    		        	DatabaseHelper maindb = new DatabaseHelper(clasemi);
    		    		SQLiteDatabase db = maindb.getWritableDatabase();
    		            // With radio0 checked, only crossed-off rows (type 2) go to type 3. With
    		            // radio1 checked, both crossed-off and active rows go to type 3, which
    		            // empties the list.
    		            if (rbtnclean1.isChecked()){db.execSQL("UPDATE LITE_ITEM SET type = 3 WHERE type=2");}  
    		            if (rbtnclean0.isChecked()){db.execSQL("UPDATE LITE_ITEM SET type = 3 WHERE type=2");
    		            					    		db.execSQL("UPDATE LITE_ITEM SET type = 3 WHERE type=1");
    		            						       }
				    		        // Rebuilds Liston's row lists from the database before
				    		        // redrawing, so getView sees the new types.
				    		        Liston.cargarlistview(clasemi);
				    		        notifyDataSetChanged();
				    		        maindb.close();
				    				
    								// Pantry contents changed, so the second list gets a new
    								// adapter over the reloaded Listaitem12.
    								ListaItem2.listaitem2.setAdapter(new ListaItem2.miAdapter(clasemi, Liston.Listaitem12)); 
    								Toast.makeText(clasemi, jv_moveall, Toast.LENGTH_SHORT).show();
									dialog1.dismiss();
											   }
    		    		    }); 
    		}
            }); 
	    }
	    
        /**
         * Shows the add dialog with autocomplete from Liston.Listasugerencias; both buttons add
         * the typed text through añadiritems and clear the field.
         */
        protected void crearitem() {
        
            final Dialog dialog1 = new Dialog(clasemi, android.R.style.Theme_Translucent_NoTitleBar);

    		if (Liston.skin == 1) {
                dialog1.setContentView(R.layout.dialog_additem);
    		}
    		if (Liston.skin == 2) {
                dialog1.setContentView(R.layout.dialog_additem_magnets);
    		}
    		
            dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog1.show();
            Button btnadditemdia = (Button) dialog1.findViewById(R.id.btnAddAndClose);
            Button btnadditemnew = (Button) dialog1.findViewById(R.id.btnAddAndNew);
            final AutoCompleteTextView etAddItem= (AutoCompleteTextView) dialog1.findViewById(R.id.etAddItem);          	
        	// Adaptador con sugerencias
        	ArrayAdapter<String> adapter = new ArrayAdapter<String>(clasemi, R.layout.lv_autocomplete, Liston.Listasugerencias);
        	etAddItem.setAdapter(adapter);

            
            // Add-and-new keeps the dialog open for the next entry; the close variant below
            // dismisses it.
            btnadditemnew.setOnClickListener(new View.OnClickListener() {
    		    @Override
    		    public void onClick(View arg0) {
    			    	  añadiritems(etAddItem.getText().toString(),clasemi);
    			    	  etAddItem.setText("");
    		    		}
    		    }); 
            btnadditemdia.setOnClickListener(new View.OnClickListener() {
    		    @Override
    		    public void onClick(View arg0) {
    			    	  añadiritems(etAddItem.getText().toString(),clasemi);
    			    	  etAddItem.setText("");
    			    	  dialog1.dismiss();
    		    		}
    		    }); 
            
		}
        
  	    /**
  	     * Inserts a new item as type 1, or returns an existing crossed-off or pantry item to the
  	     * list. New names are also stored as suggestions for the current language.
  	     */
  	    protected void añadiritems(String item3,Context clasemi) {
  	        // Single quotes are swapped so the name can sit inside the single-quoted SQL literals,
  	        // and the -,- separator is removed because row strings are split on it.
  	        String item = item3.replace("'", "´");
  	        item = item.replace("-,-", ",");  	    
  	        // Avoid anything empty
  	        if (item.length() == 0 ) return;
	    	    // The empty check above returns before any database is opened.
	    	    DatabaseHelper maindb = new DatabaseHelper(clasemi);
	    		SQLiteDatabase db = maindb.getWritableDatabase();
	    		int tipo=0;
	    	    // tipo stays 0 when no row has this name; a found row yields its type, 1 to 3.
	    	    Cursor existesql = db.rawQuery("SELECT type from LITE_ITEM WHERE ITEM='"+ item +"'",null);
	    	    if (existesql.moveToNext()){
	    		 tipo=existesql.getInt(0);
	    		}
	    	    existesql.close();
	    		//insertar el item sólo si no existe
	    	    if (tipo == 0){ 
	    		ContentValues cv = new ContentValues();
	    		cv.put("item",item);
	    		cv.put("type", 1);
	    		db.insert("LITE_ITEM", "id", cv);
	    		
	    		// Counts suggestions with this exact name for Liston.idioma. For example, adding
	    		// "milk" with no matching suggestion gives a count of 0, so the suggestion is
	    		// inserted.
	    		Cursor existesug = db.rawQuery("SELECT COUNT(*) from LITE_SUG_PRODUCT_TRA WHERE name='"+ item+ "' AND ID_IDIOM=" +Liston.idioma, null);
                if (existesug .moveToFirst() && existesug .getInt(0)==0) {
		    		ContentValues cv2 = new ContentValues();
		    		cv2.put("NAME",item);
		    		cv2.put("ID_IDIOM", Liston.idioma);
		    		db.insert("LITE_SUG_PRODUCT_TRA", "ID_PRODUCT", cv2);
                
		    		//añadir a sugerencias al momento
		    		Liston.Listasugerencias.add(item);
		    		// The in-memory suggestion list is appended first, then reloaded through
		    		// cargarsugerencias.
		    		Liston.cargarsugerencias(clasemi);
                }
                existesug.close();
	    		
				Liston.cargarlistview(clasemi);
		        notifyDataSetChanged();
		        if(Liston.sound ==1){Liston.mpItemadded.start();}
				Toast.makeText(clasemi, jv_add +" " + item, Toast.LENGTH_SHORT).show();
	    	    }
	    		//Si ya existe, actuar según su tipo
	    	    else switch (tipo) {
                // An item already on the list only gets a toast, and the database is not changed.
                case 1:
                    Toast.makeText(clasemi, jv_exist +" " + item, Toast.LENGTH_SHORT).show();
                    break;
                // Cases 3 and 2 share one path: a pantry or crossed-off item goes back to type 1
                // and both lists are refreshed.
                case 3:
                case 2:
                    Toast.makeText(clasemi, item +" "+ ListaItem2.jv_movelist, Toast.LENGTH_SHORT).show();
                    db.execSQL("UPDATE LITE_ITEM SET type = 1 WHERE ITEM=" + "'" + item + "'");
                    Liston.cargarlistview(clasemi);
                    notifyDataSetChanged();
                    if (Liston.sound == 1) {
                        Liston.mpItemadded.start();
                    }
                    ListaItem2.listaitem2.setAdapter(new ListaItem2.miAdapter(clasemi, Liston.Listaitem12));
                    break;
                default:
                    break;
            }
	    	    maindb.close();
	    	        	
        }
  	    
        /**
         * Static version of añadiritems with the same insert-or-restore rules but no toasts,
         * sounds, suggestion entry or list reload, so callers refresh the views themselves.
         */
        static void añadiritems2(String item3,Context clasemi) {
  	        String item = item3.replace("'", "´");
  	        item = item.replace("-,-", ",");      

 	        // Avoid anything empty
  	        if (item.length() == 0 ) return;
  	        
	    	    DatabaseHelper maindb = new DatabaseHelper(clasemi);
	    		SQLiteDatabase db = maindb.getWritableDatabase();
	    		int tipo=0;
	    	    Cursor existesql = db.rawQuery("SELECT type from LITE_ITEM WHERE ITEM='"+ item +"'",null);
	    	    if (existesql.moveToNext()){
	    		tipo=existesql.getInt(0);}
	    	    existesql.close();
	    	    
	    		//insertar el item solo si no existe
	    	    if (tipo == 0){ 
	    		ContentValues cv = new ContentValues();
	    		cv.put("item",item);
	    		cv.put("type", 1);
	    		db.insert("LITE_ITEM", "id", cv);
	    	    }
	    		
	    		//Si ya existe, volverlo a la lista
	    	    else switch (tipo) {
                // An item with type 1 is left unchanged by the default branch.
                case 2:
                    db.execSQL("UPDATE LITE_ITEM SET type = 1 WHERE ITEM=" + "'" + item + "'");
                    break;
                case 3:
                    db.execSQL("UPDATE LITE_ITEM SET type = 1 WHERE ITEM=" + "'" + item + "'");
                    break;
                default:
                    break;
            }
	    	    maindb.close();
        }


		public void notifyDataSetChanged() {	   
	        super.notifyDataSetChanged();	   
	    }
		
	    @SuppressWarnings("static-access")
		@Override
	    public View getView (final int position, View convertView, ViewGroup parent) {
	    	if(convertView==null){
			if (Liston.skin == 1) {
		       convertView = mInflater.inflate(R.layout.lv_item, null);
			}
			if (Liston.skin == 2) {
		       convertView = mInflater.inflate(R.layout.lv_item_magnets, null);
			}	    	}
	       final TextView text = (TextView) convertView.findViewById(R.id.tvListItem);	       
	       // The string "Eggs-,-12-,-2" splits into the name Eggs, id 12 and type 2, so the row is
	       // drawn struck through.
	       campos = datas.get(position).split("-,-");
	       
			text.setText(campos[0]);
			itemid[position] = Integer.parseInt(campos[1]);
			itemtipo[position] = Integer.parseInt(campos[2]);
			itemname[position] = campos[0];
			text.setTypeface(Liston.tf);
		    text.setPaintFlags(text.getPaintFlags());
		          
			//Set text style for all the item list. If it is crossed off (type 2), show it with crossed line
			
		    if (itemtipo[position] == 2)
			{
			 // Struck-through rows use the same red at alpha 0x33; other rows are opaque and have
			 // the strike flag cleared, which matters because recycled views keep the old flags.
			 text.setPaintFlags(text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
			 text.setTextColor(0x33c10000);
			}
		    else {
				 text.setPaintFlags(text.getPaintFlags()& ~Paint.STRIKE_THRU_TEXT_FLAG);
				 text.setTextColor(0xffc10000);
				 }


			// If item empty (id 0), show it faded
			if (itemid[position] == 0) {
		    	// Id 0 marks an empty row: it is faded, its button is hidden, and tapping it opens
		    	// the add dialog.
		    	text.setTextColor(0x50c10000);
		    }
		    
			//Boton al lado del item
			Button botton = (Button) convertView.findViewById(R.id.button1);
			if (itemid[position] == 0) {
				botton.setVisibility(View.INVISIBLE);
		    }
		    else {
		        botton.setVisibility(View.VISIBLE);
			}

	        // Tachar item, o crear uno nuevo si la fila está vacía
			text.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	            	// A tap toggles type between 1 and 2; any type other than 1 becomes 1.
	            	if ((itemid[position] != 0)){
	            		if(Liston.sound ==1){Liston.mpItemcrossed.start();}
		        		DatabaseHelper maindb = new DatabaseHelper(clasemi);
		        		SQLiteDatabase db = maindb.getWritableDatabase();
		        		if (itemtipo[position] == 1 ) { db.execSQL("UPDATE LITE_ITEM SET type = 2 WHERE ID="+itemid[position]);	}
		        		else {db.execSQL("UPDATE LITE_ITEM SET type = 1 WHERE ID="+itemid[position]);}
		        		maindb.close(); 
		        		Liston.cargarlistview(clasemi);
		    			notifyDataSetChanged();
	            	}
	            	else{
	            	
	                    crearitem();
	            		}
	            	}
	        });
	        
	        //Editar item desde este listado
			
			text.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
			public boolean onLongClick(View arg0) {
				// Long press edits only real rows and returns true in every case, so the tap
				// listener does not also fire.
				if ((itemid[position] != 0)){
					final Dialog dialog1= new Dialog(clasemi, android.R.style.Theme_Translucent_NoTitleBar);
                    dialog1.setContentView(R.layout.dialog_edititem);
                    dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    dialog1.show();
                    Button btnEditSave = (Button) dialog1.findViewById(R.id.btnEditSave);
                    final EditText etEditItem= (EditText) dialog1.findViewById(R.id.etEditItem);
                	etEditItem.setText(itemname[position]);
            
                    btnEditSave.setOnClickListener(new View.OnClickListener() {
	    		    @Override
	    		    public void onClick(View arg0) {
	        	        // The same quote and separator replacements as añadiritems, and the same
	        	        // empty-input return.
	        	        String item = etEditItem.getText().toString().replace("'", "´");
	        	        item = item.replace("-,-", ",");  
	        	        if (item.length() == 0 ) return;
	        		    DatabaseHelper maindb = new DatabaseHelper(clasemi);
	        		    SQLiteDatabase db = maindb.getWritableDatabase();
	        		    db.execSQL("UPDATE LITE_ITEM SET item ='"+item+"' WHERE ID="+itemid[position]);
	        		    // The suggestion with the old name in the current language is renamed too,
	        		    // so autocomplete follows the edit.
	        		    db.execSQL("UPDATE LITE_SUG_PRODUCT_TRA SET NAME ='"+item+"' WHERE NAME='"+itemname[position]
	        		    				+ "' AND ID_IDIOM=" +Liston.idioma);

		    			Toast.makeText(clasemi, item +" " + jv_modifieditem, Toast.LENGTH_SHORT).show();
	    				 Liston.cargarsugerencias(clasemi);
					     Liston.cargarlistview(clasemi);
					     notifyDataSetChanged();
	    				 dialog1.dismiss();
	    		        maindb.close();
	    		    		}
	    		    });
	        	 }
				return true;
			}
			});
			        

	        // Mover a la despensa
	        
	        botton.setOnClickListener(new View.OnClickListener() {
	        	
	        @Override
	    		    public void onClick(View arg0) {
	        		if(Liston.sound ==1){Liston.mpItemToStock.start();}
	        		DatabaseHelper maindb = new DatabaseHelper(clasemi);
	        		SQLiteDatabase db = maindb.getWritableDatabase();
	    		           Toast.makeText(clasemi, itemname[position] +" "+ jv_movepan, Toast.LENGTH_SHORT).show();
	                    // The row button sends this one item to the pantry (type 3), then both
	                    // lists are rebuilt.
	                    db.execSQL("UPDATE LITE_ITEM SET type = 3 WHERE ID=" +  itemid[position]+ ";");
						Liston.cargarlistview(clasemi);
	        		    maindb.close();
	        		    notifyDataSetChanged();
	    				ListaItem2.listaitem2.setAdapter(new ListaItem2.miAdapter(clasemi, Liston.Listaitem12)); 
	    		    }
	    		}

	        );
	    	return convertView;
	    }
	    


		/**
		 * The row count comes from Liston.item1, and positions also index datas and the three
		 * shared arrays.
		 */
		public int getCount() {
	        return Liston.item1.length;
	    }

	    public Object getItem(int position) {
	        return position;
	    }
	    /**
	     * Returns the row's id, which is 0 for an empty row.
	     */
	    public int getvacio(int position) {
	        return itemid[position];
	    }

	    public long getItemId(int position) {
	        return position;
	    }
	    
	    
	    
	    
}

}
