/*
 * Declares no members, so implementing it adds no methods or constants.
 */
package com.torvivan.st.ui.main.aboutme;

public interface AboutMeContract {
}
