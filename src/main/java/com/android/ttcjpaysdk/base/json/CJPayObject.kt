package com.android.ttcjpaysdk.base.json

/**
 * Marks a bean that CJPayJsonParser turns into JSON field by field.
 */
interface CJPayObject
