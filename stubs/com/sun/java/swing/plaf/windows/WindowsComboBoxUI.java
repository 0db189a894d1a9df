package com.sun.java.swing.plaf.windows;

/** Stand-in for the Windows look and feel's combo box UI, which a Linux JDK does not have. */
public class WindowsComboBoxUI extends javax.swing.plaf.basic.BasicComboBoxUI {
}
