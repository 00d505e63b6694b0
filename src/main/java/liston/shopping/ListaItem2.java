/*
 * Shows the second shopping list, which is fed from Liston.Listaitem12, and lets the user act on
 * its rows. Each row string is split on "-,-" into a name and a numeric id, which getView stores
 * by position in the static itemid2 and itemname2 arrays. Rows with id 0 are shown faded and
 * accept no action. A tap sets the row's type to 1 in LITE_ITEM. A long press renames the row, and
 * the delete button removes it, with an optional confirmation dialog. After each database change,
 * Liston.cargarlistview reloads the lists and the adapters are refreshed.
 */
package liston.shopping;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class ListaItem2 extends Fragment{
	
	/**
	 * Kept static so ListaItem3 can rebind this list after an import.
	 */
	static ListView listaitem2;
	/**
	 * Filled by getView at each row's position, so this array must already hold at least
	 * getCount() entries before the list is drawn.
	 */
	public static int[] itemid2;	
	public static String[] itemname2;
	public static String[] item4=new String [0];	
		
	static String jv_modifieditem;
	static String jv_deleteitem;
	static String jv_movelist;
	private ViewGroup root;

	public static Fragment newInstance(Context context) {
	    return new ListaItem2();
	}
		
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {        
	        // Only skins 1 and 2 assign root, and the lookups below rely on one of them having
	        // done so.
	        if(Liston.skin==1){
	        	root = (ViewGroup) inflater.inflate(R.layout.listaitemxml2, null);	
	        }if(Liston.skin==2){
	        	root = (ViewGroup) inflater.inflate(R.layout.listaitemxml2_magnets, null);	
	        }
				     
	       
	        // These strings are cached in static fields because the static adapter's listeners and
	        // ListaItem3 read them without a Fragment at hand.
	        jv_modifieditem = (getString(R.string.jv_modifieditem) );
			jv_deleteitem = (getString(R.string.jv_deleteitem));
			jv_movelist = (getString(R.string.jv_movelist));
	        listaitem2 =(ListView)root.findViewById(R.id.listView2);
			   
			listaitem2.setAdapter(new miAdapter(getActivity(), Liston.Listaitem12));
			   
	        return root;
	    }	
	
static class miAdapter extends BaseAdapter{		
	private LayoutInflater mInflater;
	private ArrayList<String> datas;// esto es un arreglo
	private String[] campos;// esto es un arreglo
	Context clasemi;

	   /**
	    * Keeps the caller's list object itself; rows are read from it by position.
	    */
	   public miAdapter (Context context,ArrayList<String> Listaitem12){
		    mInflater = LayoutInflater.from(context);
		    datas=Listaitem12;	    
		    clasemi = context;
	   }
	   
	   @Override
		 public void notifyDataSetChanged() {
		  super.notifyDataSetChanged();
		 }

	   @Override
	   public int getCount() {
	       // The count comes from Liston.item2, not from datas, so datas must have at least that
	       // many entries or datas.get(position) fails.
	       return Liston.item2.length;
	   }

	   @Override
	   public Object getItem(int position) {
	       return position;
	   }

	   @Override
	   public long getItemId(int position) {
	       return position;
	   }

	   @Override
	   public View getView(final int position, View convertView, ViewGroup parent) {
		   // A fresh row view is inflated for every call, and convertView is never reused.
		   if(Liston.skin==1){
			   convertView = mInflater.inflate(R.layout.lv_item2, null);
		   }if(Liston.skin==2){
			   convertView = mInflater.inflate(R.layout.lv_item2_magnets, null);
		   }
	       
	       TextView text = (TextView) convertView.findViewById(R.id.tvStockItem);   
	       
	       text.setTypeface(Liston.tf);

	       Button bottondelete =(Button) convertView.findViewById(R.id.btndelete); 
	       
			// Example: "Milk-,-12" gives campos[0]="Milk" and campos[1]="12", so itemid2[position]
			// becomes 12; a non-numeric second part makes parseInt throw.
			campos= datas.get(position).split("-,-");
			
			// SetData
	        text.setText(campos[0]);
	        itemid2[position]=Integer.parseInt(campos[1]);
			itemname2[position]=campos[0];
			
			// Id 0 marks a row that cannot be moved, renamed or deleted, and every listener below
			// checks for it. The 0x50 alpha byte makes its text semi-transparent.
			if (itemid2[position]==0) {
				if(Liston.skin==1){
					text.setTextColor(0x500000A5);	
				}if(Liston.skin==2){
					text.setTextColor(0x500071BC);	
				}
				bottondelete.setVisibility(View.INVISIBLE);
			}else{								
				bottondelete.setVisibility(View.VISIBLE);
			}
	       
	       
	     //Evento onClick en textview de listview2...
			text.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View arg0) {
					// Moving an item means setting type 1 on its LITE_ITEM row; the id is an int,
					// so concatenating it into the SQL is exact.
					if (itemid2[position]!=0) {		
						if(Liston.sound==1){Liston.mpItemadded.start();}
						DatabaseHelper sli = new DatabaseHelper(clasemi);
						SQLiteDatabase db = sli.getWritableDatabase();

						Toast.makeText(clasemi, 
								itemname2[position] + " " + jv_movelist, 
								Toast.LENGTH_SHORT).show();

						db.execSQL("UPDATE LITE_ITEM SET type = 1 WHERE ID=" 
								+ itemid2[position]);	
						// The reload must come before both lists are rebound, so that ListaItem's
						// list shows the moved item and this adapter drops it.
						Liston.cargarlistview(clasemi);
						sli.close();	
						ListaItem.listaitem1.setAdapter(new ListaItem.miAdapter(clasemi, Liston.Listaitem11));	
						notifyDataSetChanged();						
					}		
				}
			});	
			//Edita el nombre del item del listview...
			text.setOnLongClickListener(new View.OnLongClickListener() {
				
				public boolean onLongClick(View arg0) {
					// Returning true consumes the long press even for id 0, so the row's click
					// listener does not also fire.
					if (itemid2[position]!=0) {										
						// custom dialog
						final Dialog dialog1 = new Dialog(clasemi,android.R.style.Theme_Translucent_NoTitleBar);
						dialog1.setContentView(R.layout.dialog_edititem);
								
						dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						dialog1.show();
						
						
						Button btnEditSave = (Button) dialog1.findViewById(R.id.btnEditSave);
						
						final EditText etEditItem = (EditText) dialog1.findViewById(R.id.etEditItem);
						
						etEditItem.setText(itemname2[position]);
						
						
					    btnEditSave.setOnClickListener(new View.OnClickListener() {				
							public void onClick(View arg0) {
								
								String item= etEditItem.getText().toString();
								// Apostrophes become "´", and the "-,-" separator becomes ",", so
								// a name like "A-,-B" is stored as "A,B" and the row string still
								// splits into exactly name and id.
								item = item.replace("'","´");							
								item = item.replace("-,-",",");								
								// An empty name returns early and leaves the dialog open.
								if (item.length() == 0) return;
								DatabaseHelper sli = new DatabaseHelper(clasemi);
									// Suggestions whose name equals the old name in the current
									// language (Liston.idioma) are renamed first; then the
									// LITE_ITEM row is renamed by id. Both names are passed as
									// bound parameters.
									SQLiteDatabase db = sli.getWritableDatabase();
									
									//Ahora tambien se cambia el nombre 
									//en la bd de sugerencias si existiere...
									db.execSQL("UPDATE LITE_SUG_PRODUCT_TRA SET NAME = ?"+
												" WHERE NAME = ?"
												+" AND ID_IDIOM="+Liston.idioma,
												new Object[]{item, itemname2[position]});
									//Ahora si se cambia el nombre del item...
									db.execSQL("UPDATE LITE_ITEM SET item = ?"+
											   " WHERE ID=" + itemid2[position],
											   new Object[]{item});								
									
									Toast.makeText(clasemi, 
											item + " " + jv_modifieditem, 
											Toast.LENGTH_SHORT).show();
									// Suggestions and lists are reloaded before the adapter is
									// told its data changed.
									Liston.cargarsugerencias(clasemi);
									Liston.cargarlistview(clasemi);
									notifyDataSetChanged();
									sli.close();
								dialog1.dismiss();
								}
						});								    
					}
					
					return true;
				}			
			});
	       
		bottondelete.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View arg0) {
				// When recordardelete is false the item is deleted at once; otherwise a
				// confirmation dialog with a "remember" checkbox is shown first.
				if (Liston.recordardelete==false) {
					if(Liston.sound==1){Liston.mpItemdeleted.start();}
					DatabaseHelper sli = new DatabaseHelper(clasemi);
					SQLiteDatabase db = sli.getWritableDatabase();						
						
					Toast.makeText(clasemi, 
							itemname2[position] + " " + jv_deleteitem, 
							Toast.LENGTH_SHORT).show();
					
					// Deletes by id only, and the in-memory row disappears only after the reload
					// below.
					db.execSQL("DELETE FROM LITE_ITEM WHERE ID=" 
							+ itemid2[position]+";");														
					Liston.cargarlistview(clasemi);
					notifyDataSetChanged();
					sli.close();					
				}else{
					// Borras con recordar...
					// custom dialog
					final Dialog dialog1 = new Dialog(clasemi,android.R.style.Theme_Translucent_NoTitleBar);
					if(Liston.skin==1){
						dialog1.setContentView(R.layout.dialog_deleteitem);
					}if(Liston.skin==2){
						dialog1.setContentView(R.layout.dialog_deleteitem_magnets);
					}
							
					dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					dialog1.show();
					
					final CheckBox cbSaveChoice = 
							(CheckBox) dialog1.findViewById(R.id.cbSaveChoice);
					Button btnDeleteItem = 
							(Button) dialog1.findViewById(R.id.btnDeleteItem);
					Button btnDeleteCancel = 
							(Button) dialog1.findViewById(R.id.btnDeleteCancel);
					
					btnDeleteCancel.setOnClickListener(new View.OnClickListener() {						
						public void onClick(View arg0) {
							dialog1.dismiss();
						}
					});
					
					btnDeleteItem.setOnClickListener(new View.OnClickListener() {						
						public void onClick(View arg0) {
							if(Liston.sound==1){Liston.mpItemdeleted.start();}
							if (cbSaveChoice.isChecked()) {
								// Ticking the box turns confirmation off, so later deletes take
								// the direct path above.
								Liston.recordardelete=false;
							}
							DatabaseHelper sli = new DatabaseHelper(clasemi);
							SQLiteDatabase db = sli.getWritableDatabase();						
							Toast.makeText(clasemi, 
									itemname2[position] + " " + jv_deleteitem, 
									Toast.LENGTH_SHORT).show();
							db.execSQL("DELETE FROM LITE_ITEM WHERE ID=" 
									+ itemid2[position]+";");														
							Liston.cargarlistview(clasemi);
							notifyDataSetChanged();
							sli.close();
							dialog1.dismiss();
						}
					});
//Fin recordar...
				}
				
			}
		});
	       return convertView;
	   }
	

	
}

	
}
