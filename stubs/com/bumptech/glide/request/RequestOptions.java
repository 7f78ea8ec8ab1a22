// Stand-in for Glide's RequestOptions (obfuscated d.c.a.s.e_2): options applied to a request.
package com.bumptech.glide.request;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
}
