/*
 * Parses JSON-like text with a single cursor mPos over mInput and fills IVModel instances through
 * assignField. startDecode picks object or array by the first non-blank character; decodeObject
 * and decodeArray read entries, and getNextValue recurses for nested containers created by the
 * parent's createModel. One reused VFieldGetter carries each key, its hash or index, and the value
 * to the model. Single quotes and ';' as separator are accepted too, and null values are never
 * assigned.
 */
package org.prilarex.model.serialize.json;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseArrayModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VFieldGetter;
import org.prilarex.model.serialize.IVDeserializer;
import org.prilarex.utils.base.VBaseValue;
import org.prilarex.utils.base.VStringBuilder;

public class VJSONDeserializer implements IVDeserializer {
	private VStringBuilder mKeyBuilder;
	private IVFieldGetter mFieldGetter;
	private String mInput;
	private int mPos;
	private int mLen;
	
	public IVModel deserialize(String json) {
		return deserialize(json, null);
	}
	
	@SuppressWarnings("unchecked")
	public <T extends IVModel> T deserialize(String json, T root) {
		mInput = json;
		mPos = 0;
		mLen = json.length();
		mKeyBuilder = new VStringBuilder();
		mFieldGetter = new VFieldGetter();
		return (T)startDecode(root);
	}

	private IVModel startDecode(IVModel model) {
		int c = getNextChar();
		if(c == '{') {
			return decodeObject(model == null ? new VBaseObjectModel() : model);
		} else if(c == '[') {
			return decodeArray(model == null ? new VBaseArrayModel() : model);
		} else {
			throw syntaxError("start char must be '{' or '['");
		}
	}
	
	private IVModel decodeObject(IVModel model) {
		int c = getNextChar();
		if(c == '}') {
			return model;
		} else if(c != -1) {
			// Puts the character back for getNextKey; at end of input getNextKey then fails with
			// "key must be String".
			--mPos;
		}
		
		int hash;
		Object value;
		String key;
		
		for(;;) {
			getNextKey();
			key = mKeyBuilder.toString();
			// The hash is read before clear() empties the builder, and it is what getNextValue
			// passes to createModel for a nested child.
			hash = mKeyBuilder.getHashCode();
			mKeyBuilder.clear();
			
			if(getNextChar() != ':') {
				throw syntaxError("Expected ':' after key");
			}
			
			value = getNextValue(hash, model);
			// A null literal returns null, so that key is not assigned at all.
			if(value != null) {
				mFieldGetter.reset(false, hash, key, value);
				model.assignField(mFieldGetter);
			}

			switch(getNextChar()) {
			case ',':
			case ';':
				continue;
			case '}':
				return model;
			default:
				throw syntaxError("Unterminated object");
			}
		}
	}

	private IVModel decodeArray(IVModel model) {
		int c = getNextChar();
		if(c == ']') {
			return model;
		} else if(c != -1) {
			--mPos;
		}
		
		Object value;
		for(int index = 0;; index ++) {
			value = getNextValue(index, model);
			if(value != null) {
				mFieldGetter.reset(true, index, null, value);
				model.assignField(mFieldGetter);
			}

			switch(getNextChar()) {
			case ',':
			case ';':
				continue;
			case ']':
				return model;
			default:
				throw syntaxError("Unterminated array");
			}
		}
	}

	private void getNextKey() {
		int quote = getNextChar();
		switch(quote) {
		case '\'':
		case '"':
			break;
		default:
			throw syntaxError("key must be String");
		}
		
		char c;
		// Copies runs between escapes in bulk: on a backslash the text before it is appended, then
		// the decoded escape, and start moves past it.
		for(int start = mPos; mPos < mLen;) {
			c = mInput.charAt(mPos++);
			if(c == quote) {
				mKeyBuilder.append(mInput, start, mPos - 1);
				return;
			} else if(c == '\\') {
				if(mPos == mLen) {
					throw syntaxError("Unterminated escape sequence");
				}
				mKeyBuilder.append(mInput, start, mPos - 1);
				mKeyBuilder.append(readEscapeCharacter());
				start = mPos;
			}
		}

		throw syntaxError("Unterminated string");
	}
	
	private Object getNextValue(int key, IVModel currentParent) {
		Object value = null;
		int c = getNextChar();
		switch(c) {
		case '{':
			--mPos;
			// Steps back so startDecode reads the brace again. The first argument is true when the
			// parent is an array, matching reset's index flag, with key then the index rather than
			// a hash.
			value = startDecode(currentParent.createModel(currentParent.isObject() ? false : true, key, true));
			break;
		case '[':
			--mPos;
			value = startDecode(currentParent.createModel(currentParent.isObject() ? false : true, key, false));
			break;
		case '"':
		case '\'':
			value = nextString((char)c);
			break;
		case -1:
			throw syntaxError("End of input");
		default:
			--mPos;
			value = readObject();
		}
		
		return value;
	}

	private Object readObject() {
		// The token ends at any listed delimiter, a blank, CR or LF, or the end of input.
		String literal = nextToInternal("{}[]/\\:,=;# \t\f");
		if(literal.length() == 0) {
			throw syntaxError("Expected literal value");
		} else if("null".equalsIgnoreCase(literal)) {
			return null;
		} else if("true".equalsIgnoreCase(literal)) {
			return VBaseValue.packBoolean(true);
		} else if("false".equalsIgnoreCase(literal)) {
			return VBaseValue.packBoolean(false);
		}

		// Examples: "12" gives int 12, "3000000000" gives a long, "1.5" and "1e3" fall through to
		// double (Long.parseLong rejects 1e3), and "abc" comes back as a String.
		if(literal.indexOf('.') == -1) {
			try {
				long value = Long.parseLong(literal);
				if(value <= Integer.MAX_VALUE && value >= Integer.MIN_VALUE) {
					return VBaseValue.packInt((int)value);
				} else {
					return VBaseValue.packLong(value);
				}
			} catch (NumberFormatException ignored) {
			}
		}
		
		try{
			double d = Double.parseDouble(literal);
			return VBaseValue.packDouble(d);
		} catch (NumberFormatException ignored) {
		}

		return new String(literal);
	}

	private String nextToInternal(String excluded) {
		int start = mPos;
		for(; mPos < mLen; mPos++) {
			char c = mInput.charAt(mPos);
            if (c == '\r' || c == '\n' || excluded.indexOf(c) != -1) {
                return mInput.substring(start, mPos);
            }
        }

		return mInput.substring(start);
	}
	
	private String nextString(char quote) {
		StringBuilder builder = null; 
		for(int start = mPos; mPos < mLen;) {
			int c = mInput.charAt(mPos++);
			if(c == quote) {
				if (builder == null) {
					return new String(mInput.substring(start, mPos - 1));
				} else {
					builder.append(mInput, start, mPos - 1);
					return builder.toString();
				}
			} else if(c == '\\') {
				if(mPos == mLen) {
					throw syntaxError("Unterminated escape sequence");
				}
				if (builder == null) {
					builder = new StringBuilder();
				}
				builder.append(mInput, start, mPos - 1);
				builder.append(readEscapeCharacter());
				start = mPos;
			}
		}

		throw syntaxError("Unterminated string");
	}
	
	private char readEscapeCharacter() {
		char escaped = mInput.charAt(mPos++);
		switch (escaped) {
		case 'u' :
			if(mPos + 4 > mLen) {
				throw syntaxError("Unterminated escape sequence");
			}
			String hex = mInput.substring(mPos, mPos + 4);
			mPos += 4;
			// Non-hex digits make Integer.parseInt throw NumberFormatException instead of a syntax
			// error.
			return (char) Integer.parseInt(hex, 16);
		case 't' :
			return '\t';
		case 'b' :
			return '\b';
		case 'n' :
			return '\n';
		case 'r' :
			return '\r';
		case 'f' :
			return '\f';
        }

        // Any other escaped character stands for itself, so \" gives a quote and \/ a slash.
        return escaped;
	}

	/**
	 * Skips only space, tab, LF and CR, and returns -1 once the input is used up.
	 */
	private int getNextChar() {
		int c;
		while(mPos < mLen) {
			c = mInput.charAt(mPos++);
			switch(c) {
			case ' ':
			case '\t':
			case '\n':
			case '\r':
				continue;
			default:
				return c;
			}
		}

		return -1;
	}

	private RuntimeException syntaxError(String message) {
		// The message is followed directly by the whole input and the cursor position.
		return new RuntimeException(message + mInput + " at char " + mPos);
	}
}
