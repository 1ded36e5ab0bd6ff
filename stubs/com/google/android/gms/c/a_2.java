// Stand-in for the Play services tasks API's completion listener (a_2).
package com.google.android.gms.c;

public interface a_2 {

    void onComplete(e task);
}
