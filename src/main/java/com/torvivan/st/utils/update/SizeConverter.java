/*
 * Exposes FormatUtils.formatMemorySize through a nested BTrim class for size text in update code.
 */
package com.torvivan.st.utils.update;

import com.torvivan.st.utils.FormatUtils;

/**
 * 文件大小转换
 */
public class SizeConverter {

    /**
     * 字节数转为B、KB、MB、GB，去掉小数末尾的0
     */
    public static class BTrim {

        public static String convert(long size) {
            return FormatUtils.formatMemorySize(size);
        }
    }
}
