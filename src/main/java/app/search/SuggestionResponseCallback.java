/*
 * Parses a search-suggestion HTTP response into at most three omnibox suggestions and posts them
 * to the suggestions fetcher's handler. Parse errors go to onFailure, which only logs. The
 * response body is closed on every path.
 */
package app.search;

import app.consent.ErrorLogger;
import timber.log.Timber;
import services.SuggestionsFetcher;
import app.suggestions.SuggestionProvider;

import it.ixnenex.tdownloader.model.OmniboxSuggestion;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

public final class SuggestionResponseCallback implements Callback {

   public final SearchSuggestClient suggester;
   public final String query;
   /**
    * Typed as SuggestionCallback but set only from a FetchCallback, which the cast in onResponse
    * relies on.
    */
   public final SuggestionProvider.SuggestionCallback callback;

   public SuggestionResponseCallback(SearchSuggestClient suggester, String query, SuggestionsFetcher.FetchCallback callback) {
      this.suggester = suggester;
      this.query = query;
      this.callback = callback;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      // Failures are only logged, so the handler gets no message and the caller sees no update.
      Timber.e("onFailure", e);
   }

   @Override
   public void onResponse(Call call, Response response) throws IOException {
      ResponseBody body = response.body();

      try {
         // Early returns still reach the finally block, so the body is closed.
         if (!response.isSuccessful()) {
            return;
         }

         JSONArray parsed = new JSONArray(body.string());
         // The body is expected to be a JSON array whose second element is an array of strings.
         // For the query "cat", the body ["cat",["cat","cats","cat food","catan"]] examines only
         // "cat", "cats" and "cat food". "cat" is skipped because it matches the query ignoring
         // case, so two suggestions result.
         if (parsed.length() < 2) {
            return;
         }

         JSONArray sr = parsed.getJSONArray(1);
         ArrayList<OmniboxSuggestion> suggestions = new ArrayList<>(3);
         int length = sr.length();

         // The limit of three counts entries examined, not entries kept, so a skipped entry is not
         // replaced by a later one.
         for (int i = 0; i < length && i < 3; ++i) {
            String suggestion = sr.getString(i);
            if (!suggestion.equalsIgnoreCase(this.query)) {
               // Each suggestion gets its own search URL from the suggester.
               suggestions.add(new OmniboxSuggestion(OmniboxSuggestion.Type.SEARCH_SUGGEST_GOOGLE, suggestion, this.suggester.buildSearchUrl(suggestion)));
            }
         }

         // An empty result posts nothing. Otherwise the query and suggestions go to the handler as
         // message 1, with the session they were asked for.
         if (suggestions.size() > 0) {
            SuggestionsFetcher.FetchCallback fetchCallback = (SuggestionsFetcher.FetchCallback) this.callback;
            SuggestionsFetcher.SuggestionResult result = new SuggestionsFetcher.SuggestionResult();
            result.query = this.query;
            result.suggestions = suggestions;
            fetchCallback.outer.handler.obtainMessage(1, fetchCallback.sessionId, 0, result).sendToTarget();
         }
      } catch (JSONException | ArrayIndexOutOfBoundsException e) {
         // JSON and index errors are wrapped in an IOException and passed to onFailure, so they
         // are only logged.
         this.onFailure(call, new IOException(e));
      } finally {
         ErrorLogger.closeQuietly(body);
      }
   }
}
