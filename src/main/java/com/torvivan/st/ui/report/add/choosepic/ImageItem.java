/*
 * Describes one selectable image, with its path, name, id and upload progress, and passes between
 * screens as a Parcelable. writeToParcel and the Parcel constructor handle the fields in the same
 * order, and the two must stay aligned. equals decides list membership, which selection code
 * relies on through contains and remove.
 */
package com.torvivan.st.ui.report.add.choosepic;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageItem implements Parcelable{
	public long imageId;
	public String imagePath;
	public String mUriPath;
	public boolean isSelected = false;
	public float progress = 0;
	public String imageName;
	/**
	 * Boxed Long, carried by writeValue and readValue; starts at 0.
	 */
	public Long uploadId = 0l;

	public ImageItem() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so a new field must go in at
	 * the same place in both.
	 */
	protected ImageItem(Parcel in) {
		imageId = in.readLong();
		imagePath = in.readString();
		mUriPath = in.readString();
		isSelected = in.readByte() != 0;
		progress = in.readFloat();
		imageName = in.readString();
		uploadId = (Long) in.readValue(Long.class.getClassLoader());
	}

	public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
		@Override
		public ImageItem createFromParcel(Parcel in) {
			return new ImageItem(in);
		}

		@Override
		public ImageItem[] newArray(int size) {
			return new ImageItem[size];
		}
	};

	public Long getUploadId() {
		return uploadId;
	}

	public void setUploadId(Long uploadId) {
		this.uploadId = uploadId;
	}

	public String getUriPath() {
		return mUriPath;
	}

	public void setUriPath(String UriPath) {
		this.mUriPath = UriPath;
	}

	public void setImageId(long imageId) {
		this.imageId = imageId;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public long getImageId() {
		return imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	@Override
	public String toString() {
		return "ImageItem{" +
				"imageId=" + imageId +
				", imagePath='" + imagePath + '\'' +
				", mUriPath='" + mUriPath + '\'' +
				", isSelected=" + isSelected +
				", progress=" + progress +
				", imageName='" + imageName + '\'' +
				", uploadId=" + uploadId +
				'}';
	}

	/**
	 * The compared field depends on this item: imagePath when set, otherwise imageName when
	 * mUriPath is set, otherwise imageId. Two items with path /a.jpg are equal whatever their ids.
	 * Objects that are not ImageItem fall back to identity.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ImageItem){
			ImageItem data =  (ImageItem) obj;
			if(this.imagePath != null) {
				return this.imagePath.equals(data.imagePath);
			}
			else if (this.mUriPath != null) {
				return this.imageName.equals(data.imageName);
			}
			else {
				return this.imageId == data.imageId;
			}
		}
		return super.equals(obj);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(imageId);
		dest.writeString(imagePath);
		dest.writeString(mUriPath);
		dest.writeByte((byte) (isSelected ? 1 : 0));
		dest.writeFloat(progress);
		dest.writeString(imageName);
		// writeValue tags the type, so a null uploadId also survives the round trip.
		dest.writeValue(uploadId);
	}
}
