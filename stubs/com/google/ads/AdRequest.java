// Stand-in for the ads library's AdRequest: an ad request with nothing in it.
package com.google.ads;

public class AdRequest {
}
