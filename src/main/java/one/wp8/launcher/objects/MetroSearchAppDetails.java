/*
 * Holds one serializable record of a separator string with an offset position and a separator
 * count, exposed through plain getters and setters so lists of these records can travel between
 * activities as intent extras.
 */
package one.wp8.launcher.objects;

import java.io.Serializable;

public class MetroSearchAppDetails implements Serializable{
	
	private int offsetPos;
	private int separatorcount;
	private String separator;

	/**
	 * The constructor takes the separator first, then the offset, then the count, which is not the
	 * order the fields are declared in.
	 */
	public MetroSearchAppDetails(String separator,int offsetPos, int separatorcount){
		
		this.separator=separator;
		this.offsetPos=offsetPos;
		this.separatorcount=separatorcount;
	}
	
	public String getSeparator() {
		return separator;
	}

	public int getOffsetPos() {
		return offsetPos;
	}


	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public void setOffsetPos(int offsetPos) {
		this.offsetPos = offsetPos;
	}

	public int getSeparatorcount() {
		return separatorcount;
	}

	public void setSeparatorcount(int separatorcount) {
		this.separatorcount = separatorcount;
	}

}
