/*
 * Shows the transition effect names from the jazzy_effects string array in a list and stores the
 * tapped one under the transition_pref key of the default shared preferences. Each tap, and the
 * back key, starts WP8LauncherActivity and finishes this screen, so the launcher reopens after
 * every choice.
 */
package one.wp8.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class TansitionSetting extends Activity 
{     
	ArrayAdapter<String> arrayAdapter;
	ListView mTransactionList;
	SharedPreferences pref ;
    SharedPreferences.Editor editor ;
    String[] effects;
    Intent backToMainScreenIntent;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_settings);
        
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor is kept for the screen's life and reused for every tap.
        editor = pref.edit();
        mTransactionList = (ListView) findViewById(R.id.transaction_mode);
        effects = getResources().getStringArray(R.array.jazzy_effects);
        arrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,android.R.id.text1, effects);
        mTransactionList.setAdapter(arrayAdapter);
        
        // Built once and reused by both the tap handler and onBackPressed.
        backToMainScreenIntent = new Intent(TansitionSetting.this, WP8LauncherActivity.class);
        
    
        mTransactionList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(
                    AdapterView<?> adapterView, View view , int i , long l) 
            {
            	String transName;
            	transName = mTransactionList.getItemAtPosition(i).toString();
            	// The tapped text is stored as it is when it matches one of twelve names; any
            	// other text in the array stores nothing, but the launcher still opens. commit
            	// writes synchronously, so the value is saved before the launcher starts.
            	if (transName.equals("Standard"))
            	{
            		editor.putString("transition_pref", "Standard");
	           		editor.commit();
            	}
            	else if (transName.equals("Tablet"))
            	{
            		editor.putString("transition_pref", "Tablet");
	           		editor.commit();
            	}
            	else if (transName.equals("CubeIn"))
            	{
            		editor.putString("transition_pref", "CubeIn");
	           		editor.commit();
            	}
            	else if (transName.equals("CubeOut"))
            	{
            		editor.putString("transition_pref", "CubeOut");
	           		editor.commit();
            	}
            	else if (transName.equals("FlipVertical"))
            	{
            		editor.putString("transition_pref", "FlipVertical");
	           		editor.commit();
            	}
            	else if (transName.equals("FlipHorizontal"))
            	{
            		editor.putString("transition_pref", "FlipHorizontal");
	           		editor.commit();
            	}
            	else if (transName.equals("Stack"))
            	{
            		editor.putString("transition_pref", "Stack");
	           		editor.commit();
            	}
            	else if (transName.equals("ZoomIn"))
            	{
            		editor.putString("transition_pref", "ZoomIn");
	           		editor.commit();
            	}
            	else if (transName.equals("ZoomOut"))
            	{
            		editor.putString("transition_pref", "ZoomOut");
	           		editor.commit();
            	}
            	else if (transName.equals("RotateUp"))
            	{
            		editor.putString("transition_pref", "RotateUp");
	           		editor.commit();
            	}
            	else if (transName.equals("RotateDown"))
            	{
            		editor.putString("transition_pref", "RotateDown");
	           		editor.commit();
            	}
            	else if (transName.equals("Accordion"))
            	{
            		editor.putString("transition_pref", "Accordion");
	           		editor.commit();
            	}
            	// Runs whether or not a value was stored; finish then removes this screen from the
            	// back stack.
            	startActivity(backToMainScreenIntent);
            	finish();
            }
       });
        
    }
    
    @Override
	public void onBackPressed() 
    {
		// Back leaves the preference unchanged and goes to the launcher the same way a tap does.
		startActivity(backToMainScreenIntent);
		finish();
	}
	
}
