package com.dorbevel.compiler;

/**
 * Translates line numbers reported by the compiler to lines of the
 * actual source.
 */
public interface FileInformationAdapter
{
    /**
     * Maps a line number to the real source line.
     * @param line the line to be translated
     * @return the translated line number
     */
    int getSourceLine(int line);
}
