// Stand-in for the TSnackbar library's Prompt (com.trycatch.mysnackbar), which is not served here:
// the kind of a top snackbar message, which picks its background colour.
package com.trycatch.mysnackbar;

/**
 * The kind of message a {@link TSnackbar} shows.
 */
public enum Prompt {
    SUCCESS, ERROR, WARNING
}
