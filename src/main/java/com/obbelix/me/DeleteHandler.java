/*
 * Empty subclass of aa_2 that MeConfig.delete passes as its handler.
 */
package com.obbelix.me;

import com.loopj.android.http.aa_2;

class DeleteHandler extends aa_2 {
}
