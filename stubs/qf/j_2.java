/* Stand-in for qf.j_2 (a minified callbacks holder of the consent SDK's UI): only the type the app's merged click
   listener casts to; it holds nothing. */
package qf;

public class j_2 {
}
