/*
 * Shares the first list as plain text and imports a list pasted from the clipboard. Share reads
 * LITE_ITEM rows of type 1 into one "-name" line each, wraps them in header, footer and URL
 * strings, and sends them through an ACTION_SEND chooser. Import parses the clipboard text between
 * the first ":" and the following "\nListOn" into Listimport. It then shows each entry in a
 * checkbox dialog whose state lives in checkeados, and adds the checked entries through
 * ListaItem.miAdapter.añadiritems2. Listimport and checkeados are static and shared between the
 * parser, MyCustomAdapter and the confirm button.
 */
package liston.shopping;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class ListaItem3 extends Fragment {

  private Button btshare;
  private Button bthelp;
  private Button btcopyshare;
  private View root;
protected static  String mylist;
static String jv_listvacia;
/**
 * Indexed like Listimport; MyCustomAdapter's constructor sizes this array and sets every entry to
 * true, and its checkboxes toggle the entries.
 */
private static boolean checkeados[];
static String share_subject;
static String share_title;
static String share_text_url;
static String share_text_cab;
static String share_text_pie;
static String clipboardvacia;
static String clipboardnoformato;
/**
 * Refilled by each import click and read by both the import dialog and its confirm button.
 */
static ArrayList<String> Listimport = new ArrayList<String>();
static ArrayList<String> Listimport2 = new ArrayList<String>();



public static  Fragment newInstance(Context context) {
    return new ListaItem3();
}
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
    
	jv_listvacia = (getString(R.string.jv_listvacia));
	share_subject=(getString(R.string.share_subject));
	share_title=(getString(R.string.share_title));
	share_text_url=(getString(R.string.share_text_url));
	share_text_cab=(getString(R.string.share_text_cab));
	share_text_pie=(getString(R.string.share_text_pie));
	clipboardvacia=(getString(R.string.clipboardvacia));
	clipboardnoformato=(getString(R.string.clipboardnoformato));
  
  
  if(Liston.skin==1){
      root = inflater.inflate(R.layout.listaitemxml3, null);
  }if(Liston.skin==2){
      root = inflater.inflate(R.layout.listaitemxml3_magnets, null);
  }
  
	btshare = (Button) root.findViewById(R.id.btshare);
	btcopyshare = (Button) root.findViewById(R.id.btn_copyshare);
	bthelp = (Button) root.findViewById(R.id.btn_help);
	
	bthelp.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
		final Dialog dialog1 = new Dialog( getActivity(),android.R.style.Theme_Translucent_NoTitleBar);
		if(Liston.skin==1){
			dialog1.setContentView(R.layout.dialog_help_shareimport);
		}if(Liston.skin==2){
			dialog1.setContentView(R.layout.dialog_help_shareimport_magnets);
		}
		dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		Button btn_ok = (Button) dialog1.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog1.dismiss();				
			}
		});
		dialog1.show();
				
			
		}
	});
	
	
	btcopyshare.setOnClickListener(new View.OnClickListener() {
		
		
		// Set by the parser to 1 or 2 and read later by the confirm button of the same click.
		private int version;
		@Override
		public void onClick(View arg0) {
			Listimport.clear();
				String copia = getText();
				
				// getText returns "" when the clipboard holds nothing, so this length check also
				// covers an empty clipboard.
				if (copia.length()<10) {
					Toast.makeText(
							getActivity()
						   ,clipboardvacia
						   ,Toast.LENGTH_SHORT).show();
				}else{
		
					// A shared list runs from the first ":" up to the next "\nListOn"; the text before and
					// after is the header and footer added by the share button.
					if (copia.contains(":")&& copia.indexOf("\nListOn", copia.indexOf(":"))>=0 ){
						// Example: from "Header:\n-Milk\n-Eggs\nListOn..." the slice is
						// ":\n-Milk\n-Eggs", which splits on "-" into ":\n", "Milk\n" and "Eggs";
						// index 0 is skipped, and the text before each newline gives "Milk" and
						// "Eggs".
						int inicio=copia.indexOf(":");
						int fin=copia.indexOf("\nListOn", inicio);							
						String cadenlista=copia.substring(inicio, fin);								
						// With apostrophes, only the odd-numbered pieces, which lie between a pair
						// of quotes, are read. Example: ":'\n-A\n-B'" gives the piece "\n-A\n-B",
						// and that piece yields A and B the same way as above.
						if (cadenlista.contains("'")) {
							version=2;
							String[] copia4= cadenlista.split("'");
							for (int i = 1; i < copia4.length; i++) {										
								if (i%2==1) {
									String[] copia5= copia4[i].split("-");
									for (int e = 1; e < copia5.length; e++) {
									String[] item=copia5[e].split("\n");								
										Listimport.add(item[0]);
									}
									
								}
							}
												
						}else{
							version=1;
							String[] copia4= cadenlista.split("-");							
								for (int e = 1; e < copia4.length; e++) {
									String[] item=copia4[e].split("\n");								
										Listimport.add(item[0]);
									
								}								
						}
							
						
						
												
					
						// The dialog is built only after Listimport is complete, because the
						// adapter sizes checkeados from it.
						final Dialog dialog1 = new Dialog( getActivity(),android.R.style.Theme_Translucent_NoTitleBar);
						dialog1.setContentView(R.layout.dialog_import);
						dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						dialog1.show();
						Button btn_no = (Button) dialog1.findViewById(R.id.btn_no_import);
						Button btn_si = (Button) dialog1.findViewById(R.id.btn_si_import);
						TextView view = (TextView) dialog1.findViewById(R.id.tv_import);
						ListView lv_import = (ListView) dialog1.findViewById(R.id.lv_import);
						
						// Creating this adapter resets every checkbox to checked.
						lv_import.setAdapter(new MyCustomAdapter(getActivity(),Listimport));
						
						btn_si.setOnClickListener(new View.OnClickListener() {

														
							@Override
							public void onClick(View v) {
								// importado records whether anything was added, so lists and
								// toast update only when at least one checked item was imported.
								boolean importado=false;
								// Both branches add each checked entry the same way, so version
								// does not change the outcome.
								if (version==1) {
									for (int e = 0; e < Listimport.size(); e++) {
										if (checkeados[e]==true) {											
											// "_" is turned back into "-", reversing the
											// substitution the share button makes in names.
											ListaItem.miAdapter.añadiritems2(Listimport.get(e).replace("_","-"), getActivity());
											importado=true;
										}
									}
								} else {
									for (int e = 0; e < Listimport.size(); e++) {
										if (checkeados[e]==true) {											
											ListaItem.miAdapter.añadiritems2(Listimport.get(e).replace("_","-"), getActivity());
											importado=true;
										}
									}
								}
								if (importado) {									
									// Both lists are reloaded and rebound so the imported items
									// appear in ListaItem and ListaItem2.
									Liston.cargarlistview(getActivity());
									ListaItem.listaitem1.setAdapter(new ListaItem.miAdapter(getActivity(), Liston.Listaitem11));
									ListaItem2.listaitem2.setAdapter(new ListaItem2.miAdapter(getActivity(), Liston.Listaitem12));
									Toast.makeText(getActivity(), 
											" " + ListaItem2.jv_movelist, 
											Toast.LENGTH_SHORT).show();
								}								
								dialog1.dismiss();								
							}
						});		
						
						btn_no.setOnClickListener(new View.OnClickListener() {

							
							@Override
							public void onClick(View v) {
								dialog1.dismiss();								
							}
						});	
						
					}else{
						Toast.makeText(getActivity(), clipboardnoformato, Toast.LENGTH_SHORT).show();
					}
				}		
				
		}
	});
btshare.setTypeface(Liston.tf);	
btcopyshare.setTypeface(Liston.tf);	
    btshare.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);

            // mylist is static and is reset on each share so earlier text is not repeated.
            mylist = "";
            DatabaseHelper slli = new DatabaseHelper(getActivity());
            SQLiteDatabase db = slli.getWritableDatabase();
            Cursor itemshare = db.rawQuery("SELECT item from Lite_ITEM WHERE type=1 ORDER BY item", null);
            // With no type-1 rows, the empty-list message stands in for the items.
            if (itemshare.getCount() == 0) {
                mylist = jv_listvacia + "\n";
            }
            while (itemshare.moveToNext()) {
                // Hyphens inside names become "_" because import splits on "-". For example,
                // "T-shirt" is sent as "-T_shirt" and imported back as "T-shirt".
                mylist = mylist + "-" + itemshare.getString(0).replace("-","_") +"\n";
            }
            sharingIntent.setType("text/plain");           
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, share_subject);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TITLE, share_title);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, share_text_cab + "\n" + mylist +share_text_pie+"\n"+ share_text_url);
            startActivity(Intent.createChooser(sharingIntent, share_title));
            // The cursor and database are closed only after the chooser has been started.
            itemshare.close();
            db.close();
        }
    });    
    return root;
}
/**
 * Returns the clipboard's text, or "" when it is empty. Devices below Honeycomb use the older text
 * ClipboardManager; newer ones take the first item of the primary clip and coerce it to text.
 */
@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public String getText() {
    String text = "";
//get the content
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence clipText = clipboard.getText();
        if (clipText != null) {
            text = clipText.toString();
        }
    } else {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null) {
            ClipData.Item item = clip.getItemAt(0);
            text = item.coerceToText(getActivity()).toString();
        }
    }

    return text;
  
}


/**
 * Shows each parsed entry with a checkbox whose state is kept in checkeados rather than in the
 * view.
 */
private class MyCustomAdapter extends BaseAdapter {
	private ArrayList<String> datas;
	private LayoutInflater mInflater;

	public MyCustomAdapter(Context context, ArrayList<String> datas) {
	    // Listimport2 is cleared here and then grows each time getView binds a row, so scrolling
	    // adds the same entries again.
	    Listimport2.clear();
		mInflater = LayoutInflater.from(context);
	    this.datas= datas;  
	    checkeados=new boolean[datas.size()];
	    for (int i = 0; i < datas.size(); i++) {
			checkeados[i]= true;
		}
	}
	
	/**
	 * @see android.widget.ListAdapter#getCount()
	 */
	
	public int getCount() {
		return datas.size();
	}
	/**
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	
	public Object getItem(int arg0) {
		return null;
	}
	/**
	 * @see android.widget.ListAdapter#getItemId(int)
	 */
	
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * @see android.widget.ListAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	
	public View getView(final int position, View convertView, ViewGroup parent) {		
		 final ViewHolder holder; 
		        // Row views are recycled, and the holder caches their children so findViewById
		        // runs once per view.
		        if (convertView == null) { 
		            convertView = mInflater.inflate(R.layout.lv_import, null); 
		            holder = new ViewHolder();
		            holder.check = (CheckBox) convertView.findViewById(R.id.tv_chekimport);
		            holder.item = (TextView) convertView.findViewById(R.id.tv_tvimport);  
		            
		            convertView.setTag(holder); 
		        } else { 
		            holder = (ViewHolder) convertView.getTag(); 
		        } 
		        holder.item.setText(datas.get(position)); 
		        // The check state is restored from checkeados, because a recycled view may still
		        // show another row's state.
		        holder.check.setChecked(checkeados[position] );
		        Listimport2.add(datas.get(position));
		        holder.check.setOnClickListener( new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Flips only the stored flag; the CheckBox has already changed its own
						// display on click.
						if(checkeados[position]==false){
							checkeados[position]=true;
						}else{
							checkeados[position]=false;
						}
						
						
					}
				});
		        return convertView; 
		    } 
		 

	   
	
	private class ViewHolder {
	    TextView item;
	    CheckBox check;
	}
	
	     
}		

	
}
