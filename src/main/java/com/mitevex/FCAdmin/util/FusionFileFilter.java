package com.mitevex.FCAdmin.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows folders and the files with the given extension (without the
 * dot, any case). An empty extension shows folders only.
 */
public class FusionFileFilter extends FileFilter {
    private String extension;
    private String description;

    public FusionFileFilter(String extension, String description) {
        this.extension = (extension == null) ? "" : extension;
        this.description = description;
    }

    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        return extension.length() > 0 && FusionUtils.getExtension(f).equalsIgnoreCase(extension);
    }

    public String getDescription() {
        return description;
    }
}
