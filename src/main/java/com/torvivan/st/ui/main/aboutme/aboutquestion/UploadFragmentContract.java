/*
 * Declares the contract for picture uploads. The presenter sends one picture or a list, with or
 * without a type and id. The view receives progress for each index and an id once an upload at a
 * given position finishes.
 */
package com.torvivan.st.ui.main.aboutme.aboutquestion;

import com.torvivan.st.ui.report.add.choosepic.ImageItem;

import java.io.File;
import java.util.List;

public interface UploadFragmentContract {
    interface View {
        /**
         * position identifies which picture in the list the result belongs to.
         */
        void isUploadSuccess(int position, Long id);

        /**
         * Progress for the picture at index, given as bytes sent so far out of the total size.
         */
        void setProgress(int index, long totalSize, long currentSize);
    }

    interface Presenter {
        /**
         * 批量上传
         */
        void sendPicOfList(Integer type, Long id, List<ImageItem> imageList);

        /**
         * 单张上传
         */
        void sendPicture(Integer type, Long id, int position, ImageItem imageItem);

        void sendPictureWithoutType(int position, ImageItem imageItem);

        void sendPicListWithoutType(List<ImageItem> imageList);


        void sendPicWithoutType(File file, String fileName, int index);

        void sendPic(Integer type, Long id, File file, String fileName, int index);
    }
}
