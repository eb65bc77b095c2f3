/*
 * Plain data holder whose public fields are filled by name, marked @Keep so shrinking leaves the
 * class and its fields intact.
 */
package com.obbevel.mygold.update;

import androidx.annotation.Keep;

@Keep
public class UpdateModel {
    public int status;
    public String versionName;
    public String modifyContent;
    public String downloadUrl;
    public int updateStatus;
}
