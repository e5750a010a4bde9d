/*
 * Gives Gson the ArrayList<CloudAccount> type when UpdateAccountTokenTask writes the list.
 */
package app.download4;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import account.CloudAccount;

class UpdateAccountTypeTokenAlt extends TypeToken<ArrayList<CloudAccount>> {
}
