/*
 * Holds one changeable app name, used to build the scroll-letter list.
 */
package one.wp8.launcher.bindapplist;

public class Overlay{
	private String mAppName;
	public Overlay(String name){
		mAppName = name;
	}
	public String getName(){
		return mAppName;
	}
	public void setName(String name){
		mAppName = name;
	}
}
