package app.download4;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import model.Account;

/**
 * Carries the ArrayList<Account> type Gson needs to read the stored list.
 */
class RemoveAccountTypeToken extends TypeToken<ArrayList<Account>> {
}
