/*
 * Mutable character string held as a view (data, offset, length) over a char array that other
 * CharStrings may share. substring, trim and the char array constructors wrap the given array
 * without copying. clone, concat, replace(char, char), toLowerCase and toUpperCase build new
 * arrays. append, insert and replace(int, int, CharString) edit in place and grow through
 * assureSize, which copies the view to a new array at offset 0. Positions taken and returned by
 * the search methods count from offset, not from the start of the array.
 */
package com.dorbevel.util;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class CharString implements java.io.Serializable, Comparable, Cloneable {

	public char[] data;

	public int offset;

	public int length;

	public CharString() {
		
	}

	/**
	 * A null or ISO-8859-1 encoding maps each byte to the char with the same value, using & 255 so
	 * bytes 128..255 don't turn negative. Any other encoding decodes through String, which can
	 * throw UnsupportedEncodingException.
	 */
	public CharString(byte[] data, int offset, int length, String encoding) throws UnsupportedEncodingException {
		if (encoding == null || encoding.equalsIgnoreCase("iso-8859-1")) {
			this.data = new char[length];
			for (int i = 0; i < length; i++) {
				this.data[i] = (char) (data[offset + i] & 255);
			}
			this.offset = 0;
			this.length = length;
		} else {
			String str = new String(data, offset, length, encoding);
			this.data = str.toCharArray();
			this.length = this.data.length;			
		}
	}
	
	/**
	 * Empty string with room for size chars, which the append methods fill.
	 */
	public CharString(int size) {
		this.data = new char[size];						
	}
	
	public CharString(char c) {
		this.data = new char[1];
		data[0] = c;
		this.length = 1;
		
	}
	
	/**
	 * Returns the backing array itself when the view covers all of it, so changes to the result
	 * change this string.
	 */
	public char[] toCharArray() {
		if (offset == 0 && length == data.length)
			return data;
		char[] data = new char[length];
		System.arraycopy(this.data, offset,data, 0, length);
		return data;
	}

	public CharString(char[] data) {
		this.data = data;
		this.length = data.length;		
	}
	
	public CharString(char[] data, int offset, int length) {
		// Throws StringIndexOutOfBoundsException for a negative offset, a negative length, or an
		// offset plus length that overflows int.
		if (offset < 0 || length < 0 || offset + length > data.length) {
			if (offset < 0)
	        throw new StringIndexOutOfBoundsException(new StringBuffer().append("offset was below zero: ").append(offset).toString());
	      if (length < 0)
	        throw new StringIndexOutOfBoundsException(new StringBuffer().append("length was below zero: ").append(length).toString());
	      if (offset + length < 0)
	        throw new StringIndexOutOfBoundsException(String.valueOf(offset + length));
		}
		this.data = data;
		this.offset = offset;
		this.length = length;
	}
	
	public CharString(String string) {
		this(string.toCharArray());
	}
	
	/**
	 * Compares char by char over the shorter length, then by length; for example, "ab" against
	 * "abc" ties on two chars and returns 2 - 3 = -1.
	 */
	public int compareTo(CharString other) {
		int l = other.length > length ? length : other.length;
		for (int i = 0; i < l; i++)
	      if (data[offset + i] != other.data[other.offset + i])
	        return data[offset + i] - other.data[other.offset + i];
	    return length != other.length ? length - other.length : 0;
	}
	
	/**
	 * Any other argument is cast to String, so an argument of another type throws
	 * ClassCastException.
	 */
	public int compareTo(Object obj) {
		if (obj instanceof CharString) return compareTo((CharString)obj);
		return compareTo(new CharString((String)obj));
	}

	/**
	 * Shares the array; offset is relative to this view, so it is added to this.offset.
	 */
	public CharString substring(int offset) {
		if (offset == 0)
	      return this;
	    if (offset > length)
	      throw new StringIndexOutOfBoundsException();
	    return new CharString(data, offset + this.offset, length - offset);
	}
	
	public CharString substring(int start, int end) {
		if (start == 0 && end == length)
	      return this;
	    if (start > length || end > length || start > end)
	      throw new StringIndexOutOfBoundsException();
	    return new CharString(data, offset + start, end - start);
	}
	
	public CharString concat(CharString str) {
		char newData[] = new char[length + str.length];
		System.arraycopy(data, offset, newData, 0, length);
		System.arraycopy(str.data, str.offset, newData, length, str.length);
		return new CharString(newData);
	}
	
	/**
	 * Compares against the String's chars directly, without building a CharString.
	 */
	public boolean equals(String str) {
		if(str.length()==length) {
			for(int i=0;i<length;i++)
				if(data[offset+i]!=str.charAt(i)) return false;
			return true;	
		}
		else return false;
	}

	/**
	 * Folds case with Character.toLowerCase, unlike the CharString overload, which folds only
	 * ASCII A to Z.
	 */
	public boolean equalsIgnoreCase(String str) {
		if (str.length() == length) {
			for (int i = 0; i < length; i++)
				if (Character.toLowerCase(data[offset + i]) != Character.toLowerCase(str.charAt(i)))
					return false;
			return true;
		} else {
			return false;
		}
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof CharString)) return false;
		CharString other = (CharString)obj;
		int length = this.length;
	    if(length != other.length) return false;
	    
	    char[] data = this.data;
	    char[] odata = other.data;
	    int offset = this.offset;
	    // Turns the other index into a shift from this one; for example, offsets 3 and 7 give 4,
	    // so data[3] is checked against odata[7].
	    int ooffset = other.offset-offset;
  	    length+=offset;
	    for(int i=offset; i<length; i++)
	    	if(data[i]!=odata[ooffset+i]) return false;
	    return true;
	}
	
	public boolean equalsIgnoreCase(Object obj) {
		if (!(obj instanceof CharString))
			return false;
		CharString other = (CharString) obj;
		if (length != other.length)
			return false;
		for (int i = 0; i < length; i++) {
			if (data[offset + i] != other.data[other.offset + i]) {
					char a = data[offset + i];
					char b = other.data[other.offset + i];
					// Folds only ASCII capitals, 65 to 90, to lowercase by adding 32.
					if (a >= 65 && a <= 90)
						a += 32;
					if (b >= 65 && b <= 90)
						b += 32;
					if (a != b)
						return false;
		
			}
		}
		return true;		
	}

	/**
	 * Copies only the viewed chars, so the clone owns its array and starts at offset 0.
	 */
	public Object clone() {
		char[] newData = new char[length];
		System.arraycopy(data, offset, newData, 0, length);
		return new CharString(newData);
	}
	
	public int hashCode() {
		int sum = 0;
		int offset = this.offset;
		char ad[] = this.data;
		for (int i = 0, len = length; i < len; i += 3)
			sum = 31 * sum + ad[offset++];

		return sum;
	}
	
	public int indexOf(char chr) {
		for (int i = 0; i < length; i++)
			if (data[offset + i] == chr)
				return i;

		return -1;
	}
	
	/**
	 * Both the start position and the result count from the start of the view.
	 */
	public int indexOf(char ch, int offset) {
		for (int i = offset; i < length; i++)
			if (data[this.offset + i] == ch)
				return i;

		return -1;
	}
	
	public int lastIndexOf(char chr) {
		for (int i = length - 1; i >= 0; i--)
			if (data[offset + i] == chr)
				return i;

		return -1;
	}

	public int lastIndexOf(char ch, int offset) {
		for (int i = offset; i >= 0; i--)
			if (data[this.offset + i] == ch)
				return i;

		return -1;
	}
	
	/**
	 * Tries each start from 0 to diff. An empty string is found at 0, and a string longer than
	 * this one is never found.
	 */
	public int indexOf(CharString str) {
		int diff = length - str.length;
		if (diff < 0)
			return -1;
		if (str.length == 0)
			return 0;
		for (int i = 0; i <= diff; i++) {
			int j = 0;
			while (j < str.length && data[offset + i + j] == str.data[str.offset + j])
				j++;
			if (j == str.length)
				return i;
		}
		return -1;
	}
	
	public int indexOf(CharString str, int offset) {
		int diff = length - str.length;
		if (diff < 0)
			return -1;
		if (str.length == 0)
			return 0;
		for (int i = offset; i <= diff; i++) {
			int j = 0;
			while (j < str.length && data[this.offset + i + j] == str.data[str.offset + j])
				j++;
			if (j == str.length)
				return i;
		}
		return -1;
	}

	public int lastIndexOf(CharString str) {
		int diff = length - str.length;
		if (diff < 0)
			return -1;
		// Here an empty string matches at length - 1.
		if (str.length == 0)
			return length - 1;
		for (int i = diff; i >= 0; i--) {
			int j = 0;
			while (j < str.length && data[offset + i + j] == str.data[str.offset + j])
				j++;
			if (j == str.length)
				return i;
		}
		return -1;
	}

	public int lastIndexOf(CharString str, int offset) {
		int diff = length - str.length;
		if (diff < 0)
			return -1;
		if (str.length == 0)
			return offset;
		// Starts at the lower of offset and diff, the last place where a full match fits.
		for (int i = offset > diff ? diff : offset; i >= 0; i--) {
			int j = 0;
			while (j < str.length && data[this.offset + i + j] == str.data[str.offset + j])
				j++;
			if (j == str.length)
				return i;
		}
		return -1;
	}

	
	/**
	 * Equal chars return this; otherwise a new array is filled, so the original is left unchanged.
	 */
	public CharString replace(char toReplace, char replacement) {
		if (toReplace == replacement)
			return this;
		int l = length;
		char data[] = this.data;
		char newData[] = new char[l];
		int offset = this.offset;
		for (int i = 0; i < l; i++) {
			if (data[offset] == toReplace)
				newData[i] = replacement;
			else
				newData[i] = data[offset];
			offset++;
		}
		
		return new CharString(newData);
	}
	
	public int length() {
		return length;
	}
	
	/**
	 * Clones first, so makeLowerCase changes only the copy in place.
	 */
	public CharString toLowerCase() {
		return ((CharString)clone()).makeLowerCase();
	}

	/**
	 * Changes this string's array in place and only for ASCII A to Z, so views sharing the array
	 * see the change too.
	 */
	public CharString makeLowerCase() {
		for (int i = offset, max = offset + length; i < max; i++)
			if (data[i] >= 'A' && data[i] <= 'Z')
				data[i] += 32;

		return this;
	}
	
	public CharString toUpperCase() {
		return ((CharString)clone()).makeUpperCase();
	}
	
	public CharString makeUpperCase() {
		for (int i = offset, max = offset + length; i < max; i++)
			if (data[i] >= 'a' && data[i] <= 'z')
				data[i] -= 32;
		return this;
	}

	public char charAt(int pos) {
		if (pos < 0 || pos >= length)
			throw new StringIndexOutOfBoundsException(pos);
		else
			return data[offset + pos];
	}

	public boolean startsWith(CharString str) {
		if (str.length > length)
			return false;
		for (int i = 0; i < str.length; i++)
			if (data[offset + i] != str.data[str.offset + i])
				return false;
		return true;
	}
	
	public boolean startsWith(String str) {
		int strLen = str.length();
		if (strLen > length)
			return false;
		for (int i = 0; i < strLen; i++)
			if (data[offset + i] != str.charAt(i))
				return false;
		return true;
	}
	
	public boolean endsWith(CharString str) {
		if (str.length > length)
			return false;
		for (int offset = (length - str.length) + this.offset, i = 0; i < str.length; i++)
			if (data[offset + i] != str.data[str.offset + i])
				return false;
		return true;
	}

	public CharString concat(char ch) {
		char newData[] = new char[length + 1];
		System.arraycopy(data, offset, newData, 0, length);
		newData[length] = ch;
		return new CharString(newData, 0, newData.length);
	}	
	
	/**
	 * Strips only the ' ' char at both ends; for example, "  ab " at offset 0 gives offset 2 and
	 * length 2, sharing the same array.
	 */
	public CharString trim() {
		int offset = this.offset;
		int length = this.length;
		for (; length > 0 && data[offset] == ' '; length--)
			offset++;

		for (; length > 0 && data[offset + length - 1] == ' '; length--)			;
		if (offset == this.offset && length == this.length)
			return this;
		else
			return new CharString(data, offset, length);
	}

	public String toString() {
		return new String(data, offset, length);
	}
	
	public int getOffset() {
		return offset;
	}
	
	public int getEnd() {
		return offset+length;
	}
	
	/**
	 * Writes after the view's end in the current array when it has room, so any other view over
	 * those slots sees the new chars.
	 */
	public void append(CharString chars) {
	    assureSize(offset + length + chars.length);
	    System.arraycopy(chars.data, chars.offset, data, offset + length, chars.length);
	    length += chars.length;
	}

	public void append(String str) {
		int strLen = str.length();
		assureSize(offset + length + strLen);
		int offset = this.offset + length;
		for (int i = 0; i < strLen; i++)
			data[offset++] = str.charAt(i);

		length += strLen;
	}

	public void append(char ch) {
		assureSize(offset + length + 1);
		data[offset + length++] = ch;
	}

	public void append(int in) {
		// Reserves 20 chars before writing the number, then sets length from the position that
		// writeInt returns.
		assureSize(offset + length + 20);
		length = ArrayUtils.writeInt(data, offset + length, in) - offset;
	}
	
	/**
	 * Grows to four times the array length or to size, whichever is larger, copies only the view
	 * to index 0 and resets offset. For example, an array of 10 with offset 2, length 8 and size
	 * 15 gives a new array of 40 with offset 0. Callers read offset again afterwards.
	 */
	private void assureSize(int size) {
		while (data.length < size) {
			char[] newData = new char[Math.max(data.length * 4, size)];
			System.arraycopy(data, offset, newData, 0, length);
			data = newData;
			offset = 0;
		}
	}

	/**
	 * Replaces chars start..end of the view with the given string, shifting the tail first;
	 * System.arraycopy handles the overlapping move as if through a temporary copy. For example,
	 * "hello world" with 0, 5 and "bye" gives toAdd -2, moves " world" to index 3 and yields "bye
	 * world".
	 */
	public void replace(int start, int end, CharString withCharString) {		
		int toAdd = withCharString.length - (end - start);
		
		if (toAdd > 0)
			assureSize(offset + length + toAdd);
		
		System.arraycopy(data, offset + end, data, offset + start + withCharString.length, length - end);
		System.arraycopy(withCharString.data, withCharString.offset, data, offset + start, withCharString.length);
		
		length += toAdd;
	}

	/**
	 * Shifts the chars from start right by the inserted length, then copies the new chars into the
	 * gap.
	 */
	public void insert(int start, CharString charString) {
	    assureSize(offset + length + charString.length);
	    System.arraycopy(data, offset + start, data, offset + start + charString.length, length - start);
	    System.arraycopy(charString.data, charString.offset, data, offset + start, charString.length);
	    length += charString.length;
	}
	 

}
