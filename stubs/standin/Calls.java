// 替身(stand-in)共用的记录: 各替身把收到的调用按顺序记在这里, 供运行时查看。
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Calls {
    public static final List<String> log = Collections.synchronizedList(new ArrayList<String>());
}
