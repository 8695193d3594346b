"""Stand-in for the app's server, for local runs and tests.

Serves the app's API from data.json (read at start); state changes are kept in memory only.
Usage: python3 server.py [PORT]   (else env PORT, else 8080), bound to 127.0.0.1.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
PAGE_SIZE = 10
SHARES = set()  # (uid, relat_type, relat_id) already rewarded
UPLOADS = {}  # img_name -> bytes


class BadParam(Exception):
    pass


def num(params, name, kind=int, default=0):
    value = params.get(name, "")
    if value == "":
        return default
    try:
        return kind(value)
    except ValueError:
        raise BadParam(name)


def page_of(items, page):
    if page < 0:
        raise BadParam("page")
    return items[page * PAGE_SIZE:(page + 1) * PAGE_SIZE]


def home(p):
    return 200, {"forum_category": DATA["forum_category"], "about": DATA["about"]}


def shop_list(p):
    rng, typ, page = num(p, "range", float), num(p, "type"), num(p, "page")
    shops = [s for s in DATA["shops"]
             if (not rng or s["distance"] <= rng) and (not typ or s["type"] == typ)]
    return 200, {"menu": DATA["menu"], "list": page_of(shops, page)}


def shop_news(p):
    news = DATA["news"].get(p.get("shop_id", ""), [])
    return 200, {"list": page_of(news, num(p, "page"))}


def share(p):
    conf = DATA["share"]
    if p.get("relat_type") not in conf["relat_types"]:
        return 200, {"info": "404", "msg": "不支持的分享类型"}
    if not p.get("relat_id", "").isdigit():
        raise BadParam("relat_id")
    key = (p.get("uid", ""), p["relat_type"], int(p["relat_id"]))
    first = key not in SHARES
    SHARES.add(key)
    reward = {"add_jifen": conf["add_jifen"] if first else 0,
              "add_empiric": conf["add_empiric"] if first else 0}
    return 200, {"info": "500", "msg": json.dumps(reward, separators=(",", ":"))}


def order_status(p):
    status = num(p, "status", default=None)
    for order in DATA["orders"]:
        if order["id"] == p.get("order_id") and order["uid"] == p.get("uid"):
            if status is not None:
                order["status"] = status
            return 200, {"order": order}
    return 200, {"info": "404", "msg": "订单不存在"}


def parse_multipart(body, content_type):
    boundary = ""
    for piece in content_type.split(";"):
        key, _, value = piece.strip().partition("=")
        if key.lower() == "boundary":
            boundary = value.strip('"')
    fields, files = {}, {}
    if not boundary:
        return fields, files
    for part in body.split(b"--" + boundary.encode())[1:]:
        if part.startswith(b"--"):
            break
        head, _, content = part.partition(b"\r\n\r\n")
        if content.endswith(b"\r\n"):
            content = content[:-2]
        disp = {}
        for line in head.decode("utf-8", "replace").split("\r\n"):
            if line.lower().startswith("content-disposition:"):
                for item in line.split(";")[1:]:
                    k, _, v = item.strip().partition("=")
                    disp[k.lower()] = v.strip('"')
        if "filename" in disp:
            files[disp.get("name", "")] = content
        elif "name" in disp:
            fields[disp["name"]] = content.decode("utf-8", "replace")
    return fields, files


def upload(p, handler, body):
    fields, files = parse_multipart(body, handler.headers.get("Content-Type", ""))
    name = fields.get("img_name", "")
    if "Filedata" not in files or not name:
        return 400, {"info": "400", "msg": "缺少图片"}
    UPLOADS[name] = files["Filedata"]
    host = handler.headers.get("Host") or "localhost:%d" % handler.server.server_port
    return 200, {"url": "http://%s/uploads/%s" % (host, name)}


ROUTES = {"/api/home.php": home, "/api/takeaway_shop_list.php": shop_list,
          "/api/shop_news.php": shop_news, "/api/share.php": share,
          "/api/order_status.php": order_status}
TYPES = {".png": "image/png", ".jpg": "image/jpeg", ".jpeg": "image/jpeg"}


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def reply(self, code, obj):
        obj = {"info": "200", "msg": "ok", **obj}
        body = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send(code, body, "application/json; charset=utf-8")

    def handle_request(self, method):
        url = urlsplit(self.path)
        params = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        ctype = self.headers.get("Content-Type", "")
        if method == "POST" and ctype.startswith("application/x-www-form-urlencoded"):
            form = parse_qs(body.decode("utf-8", "replace"), keep_blank_values=True)
            params.update({k: v[0] for k, v in form.items()})
        path = url.path
        if method == "GET" and path.startswith("/uploads/"):
            data = UPLOADS.get(unquote(path[len("/uploads/"):]))
            if data is None:
                return self.reply(404, {"info": "404", "msg": "文件不存在"})
            ext = os.path.splitext(path)[1].lower()
            return self.send(200, data, TYPES.get(ext, "application/octet-stream"))
        try:
            if method == "POST" and path == "/api/upload.php":
                return self.reply(*upload(params, self, body))
            if path in ROUTES:
                return self.reply(*ROUTES[path](params))
        except BadParam:
            return self.reply(200, {"info": "400", "msg": "参数错误"})
        self.reply(404, {"info": "404", "msg": "接口不存在"})

    def do_GET(self):
        self.handle_request("GET")

    def do_POST(self):
        self.handle_request("POST")


if __name__ == "__main__":
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("PORT", 8080))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("stand-in server on http://127.0.0.1:%d" % port, flush=True)
    server.serve_forever()
