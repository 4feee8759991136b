package com.evvalin.android.data.model;

import com.google.gson.annotations.SerializedName;

public class UploadPicResult {

    /**
     * Address of the uploaded image, read from "imageUrl".
     */
    @SerializedName("imageUrl")
    public String this_img_url;
}
