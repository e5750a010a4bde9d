package app.download4;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import model.Account;

/**
 * Same list type, used when writing the list back to JSON.
 */
class SaveAccountTypeTokenAlt extends TypeToken<ArrayList<Account>> {
}
