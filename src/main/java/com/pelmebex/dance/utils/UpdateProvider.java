/*
 * Subclasses FileProvider with no changes, giving the provider its own class name.
 */
package com.pelmebex.dance.utils;

import androidx.core.content.FileProvider;

public class UpdateProvider extends FileProvider {
}
