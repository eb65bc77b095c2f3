/*
 * Response model kept by @Keep so its one field keeps its name after code shrinking.
 */
package com.obbevel.mygold.model;

import androidx.annotation.Keep;

/**
 * Answer of the report upload: an error code the app acts on.
 */
@Keep
public class ReportModel {
    public int error;
}
