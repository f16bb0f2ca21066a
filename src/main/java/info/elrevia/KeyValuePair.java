/*
 * Pairs an Integer key with a String label, read back through getKey and getValue.
 */
package info.elrevia;

import android.util.Pair;

public class KeyValuePair extends Pair<Integer, String> {
    public KeyValuePair(Integer key, String value){
        super(key, value);
    }

    public Integer getKey(){
        return first;
    }

    public String getValue(){
        return second;
    }
}
