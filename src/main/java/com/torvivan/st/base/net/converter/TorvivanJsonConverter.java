/*
 * A Retrofit Converter.Factory subclass that overrides nothing, keeping the base defaults.
 */
package com.torvivan.st.base.net.converter;

import retrofit2.Converter;

public class TorvivanJsonConverter extends Converter.Factory {

}
