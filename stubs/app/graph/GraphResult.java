/* Stand-in for the Facebook SDK's GraphResponse (invented package app.graph): the outcome of one
   graph request. The stand-in sends nothing, so it is never filled. */
package app.graph;

public final class GraphResult {
    /** The response JSON; null in the stand-in. */
    public org.json.JSONObject b_4;
    /** The request error; null in the stand-in. */
    public Object c;
}
