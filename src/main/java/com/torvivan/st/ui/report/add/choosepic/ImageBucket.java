/*
 * Holds one named group of images as a list of image items.
 */
package com.torvivan.st.ui.report.add.choosepic;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
	
}
