package com.automatedqa.testcomplete;

/**
 * Stand-in for the JavaSpy agent of a test-automation tool, which FCAdmin starts so that the tool
 * can drive its Swing controls. The tool is not part of this build: init() does nothing.
 */
public class JavaSpy {
    public static void init() {
    }
}
